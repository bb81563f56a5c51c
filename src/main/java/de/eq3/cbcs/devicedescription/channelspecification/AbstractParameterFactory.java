package de.eq3.cbcs.devicedescription.channelspecification;

import de.eq3.cbcs.devicedescription.IOOperations;

/**
 * Base of the parameter factories.
 */
public abstract class AbstractParameterFactory {

    /**
     * Read and write.
     */
    protected static final int RW = IOOperations.READ | IOOperations.WRITE;

    /**
     * Gives a new instance on every call, with the value 3.
     */
    protected static IOOperations getRWIOOperations() {
        return new IOOperations(RW);
    }
}
