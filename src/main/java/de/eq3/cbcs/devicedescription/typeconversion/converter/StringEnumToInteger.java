/*
 * Converts between enumeration strings and stored integers by position: the string at index i maps
 * to values[i], and values[i] maps back to that string. Both directions search linearly and throw
 * IllegalArgumentException for a string or value that is not in the arrays.
 */
package de.eq3.cbcs.devicedescription.typeconversion.converter;

import de.eq3.cbcs.devicedescription.typeconversion.ITypeConverter;

/**
 * Converter for enumerations: the string at index i is stored as the value at index i.
 */
public class StringEnumToInteger implements ITypeConverter {

    private final String[] strings;
    private final int[] values;

    public StringEnumToInteger(String[] strings, int[] values) {
        this.strings = strings;
        this.values = values;
    }

    /**
     * The values are the indexes of the strings.
     */
    public StringEnumToInteger(String[] strings) {
        // The zero-filled array is stored first and then filled in place with 0, 1, 2 and so on,
        // so {"FIXED", "RANDOM"} gets the values {0, 1}.
        this(strings, new int[strings.length]);
        for (int i = 0; i < strings.length; i++) {
            values[i] = i;
        }
    }

    @Override
    public Object toPhysical(Object logicalValue) {
        for (int i = 0; i < strings.length; i++) {
            // Matching is exact and case-sensitive, and a null or non-String logical value matches
            // nothing and throws.
            if (strings[i].equals(logicalValue)) {
                return values[i];
            }
        }
        throw new IllegalArgumentException("Unknown enumeration string: " + logicalValue);
    }

    @Override
    public Object toLogical(Object physicalValue) {
        // Any Number is accepted through its int value. A null input throws NullPointerException,
        // and a non-Number throws ClassCastException.
        int value = ((Number) physicalValue).intValue();
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return strings[i];
            }
        }
        throw new IllegalArgumentException("Unknown enumeration value: " + physicalValue);
    }
}
