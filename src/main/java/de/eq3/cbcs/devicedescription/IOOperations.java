/*
 * Wraps a bit mask of allowed operations in which 1 means readable and 2 means writable, so 3
 * allows both and 0 allows neither.
 */
package de.eq3.cbcs.devicedescription;

/**
 * The operations allowed on a parameter, as bits.
 */
public class IOOperations {

    public static final int READ = 1;
    public static final int WRITE = 2;

    private final int operations;

    public IOOperations(int operations) {
        this.operations = operations;
    }

    public boolean isReadable() {
        return (operations & READ) != 0;
    }

    public boolean isWritable() {
        return (operations & WRITE) != 0;
    }
}
