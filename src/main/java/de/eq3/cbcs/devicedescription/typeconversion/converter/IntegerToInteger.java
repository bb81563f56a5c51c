package de.eq3.cbcs.devicedescription.typeconversion.converter;

import de.eq3.cbcs.devicedescription.typeconversion.ITypeConverter;

/**
 * Converter for integers that are stored as they are.
 */
public class IntegerToInteger implements ITypeConverter {

    /**
     * Returns the same object, so no check against min or max happens here.
     */
    @Override
    public Object toPhysical(Object logicalValue) {
        return logicalValue;
    }

    @Override
    public Object toLogical(Object physicalValue) {
        return physicalValue;
    }
}
