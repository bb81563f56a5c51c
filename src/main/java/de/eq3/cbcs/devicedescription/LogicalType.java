package de.eq3.cbcs.devicedescription;

/**
 * Type of a configuration parameter's value as the caller sees it.
 */
public enum LogicalType {
    /**
     * Only INTEGER to INTEGER gets a converter picked without one given.
     */
    INTEGER,
    ENUM,
    STRING
}
