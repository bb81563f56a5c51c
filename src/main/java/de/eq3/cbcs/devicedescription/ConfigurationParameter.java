/*
 * Immutable description of one configuration parameter. It holds the parameter's name, logical and
 * physical value types, allowed operations, the converter between the two types, its place as
 * list, byte index and bit index, its size as whole bytes plus extra bits, and its default,
 * minimum and maximum. Only the constructor does work: with no converter it supplies
 * IntegerToInteger for the INTEGER/INTEGER pair and refuses every other pair. The getters only
 * return the stored fields.
 */
package de.eq3.cbcs.devicedescription;

import de.eq3.cbcs.devicedescription.typeconversion.ITypeConverter;
import de.eq3.cbcs.devicedescription.typeconversion.NoSuchTypeConverterException;
import de.eq3.cbcs.devicedescription.typeconversion.converter.IntegerToInteger;

/**
 * A parameter of a device's configuration list: where its bits lie, how its value is converted
 * and which values it takes.
 */
public class ConfigurationParameter {

    private final String name;
    private final LogicalType logicalType;
    private final PhysicalType physicalType;
    private final IOOperations operations;
    private final ITypeConverter converter;
    private final int list;
    private final int index;
    private final int bitIndex;
    /**
     * Size is byteLength whole bytes plus bitLength bits, so the total in bits is byteLength * 8 +
     * bitLength. A 2-byte field has byteLength 2 and bitLength 0, and a 3-bit field has byteLength
     * 0 and bitLength 3.
     */
    private final int byteLength;
    private final int bitLength;
    /**
     * Default, minimum and maximum are held in the logical type: Integers for integer parameters
     * and the enumeration strings for enum parameters.
     */
    private final Object defaultValue;
    private final Object minValue;
    private final Object maxValue;

    /**
     * Without a converter, the one that the two types call for is taken.
     *
     * @throws NoSuchTypeConverterException when there is no converter for the two types
     */
    public ConfigurationParameter(String name, LogicalType logicalType, PhysicalType physicalType,
            IOOperations operations, ITypeConverter converter, int list, int index, int bitIndex,
            int byteLength, int bitLength, Object defaultValue, Object minValue, Object maxValue)
            throws NoSuchTypeConverterException {
        // A converter that is passed in is used as given, without being checked against the two
        // types.
        if (converter == null) {
            // Only INTEGER to INTEGER has a default converter. For example, STRING with INTEGER
            // and a null converter throws, and the message names both types; the fields are then
            // never assigned.
            if (logicalType != LogicalType.INTEGER || physicalType != PhysicalType.INTEGER) {
                throw new NoSuchTypeConverterException("No converter from " + logicalType + " to " + physicalType);
            }
            converter = new IntegerToInteger();
        }
        this.name = name;
        this.logicalType = logicalType;
        this.physicalType = physicalType;
        this.operations = operations;
        this.converter = converter;
        this.list = list;
        this.index = index;
        this.bitIndex = bitIndex;
        this.byteLength = byteLength;
        this.bitLength = bitLength;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public String getName() {
        return name;
    }

    public LogicalType getLogicalType() {
        return logicalType;
    }

    public PhysicalType getPhysicalType() {
        return physicalType;
    }

    public IOOperations getOperations() {
        return operations;
    }

    public ITypeConverter getConverter() {
        return converter;
    }

    public int getList() {
        return list;
    }

    public int getIndex() {
        return index;
    }

    public int getBitIndex() {
        return bitIndex;
    }

    public int getByteLength() {
        return byteLength;
    }

    public int getBitLength() {
        return bitLength;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public Object getMinValue() {
        return minValue;
    }

    public Object getMaxValue() {
        return maxValue;
    }
}
