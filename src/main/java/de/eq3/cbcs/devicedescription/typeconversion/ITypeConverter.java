package de.eq3.cbcs.devicedescription.typeconversion;

/**
 * Turns a parameter's logical value into its physical value and back.
 */
public interface ITypeConverter {

    /**
     * StringEnumToInteger and Utf8StringToInteger throw IllegalArgumentException for values they
     * cannot map.
     */
    Object toPhysical(Object logicalValue);

    Object toLogical(Object physicalValue);
}
