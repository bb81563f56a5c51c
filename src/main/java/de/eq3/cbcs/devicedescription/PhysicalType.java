package de.eq3.cbcs.devicedescription;

/**
 * Type of a configuration parameter's value as the device stores it.
 */
public enum PhysicalType {
    /**
     * The only stored type; enumerations and texts are stored as integers.
     */
    INTEGER
}
