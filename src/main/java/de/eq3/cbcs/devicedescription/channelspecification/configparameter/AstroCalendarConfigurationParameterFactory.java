/*
 * Static helpers that subclasses use to build ConfigurationParameter objects for numbered entries
 * such as effects and week profile periods. Names get a two-digit number as a prefix. Each create
 * method places a field at a list, byte position and bit range, wraps it with an integer or an
 * enumeration converter, and makes it readable and writable. fillBasicAstroParameter lays out one
 * period's astro fields in consecutive bytes from a start position, keys them by name and subtype,
 * and returns the next free position so that callers can chain periods.
 */
package de.eq3.cbcs.devicedescription.channelspecification.configparameter;

import de.eq3.cbcs.devicedescription.ConfigurationParameter;
import de.eq3.cbcs.devicedescription.IOOperations;
import de.eq3.cbcs.devicedescription.LogicalType;
import de.eq3.cbcs.devicedescription.PhysicalType;
import de.eq3.cbcs.devicedescription.channelspecification.AbstractParameterFactory;
import de.eq3.cbcs.devicedescription.channelspecification.ParameterMapKey;
import de.eq3.cbcs.devicedescription.typeconversion.NoSuchTypeConverterException;
import de.eq3.cbcs.devicedescription.typeconversion.converter.IntegerToInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.StringEnumToInteger;

import java.util.HashMap;

/**
 * Base of the factories for the light effect lists and the astro week profiles: parameter names,
 * time, level and color parameters, and the astro fields of a week profile period.
 */
public abstract class AstroCalendarConfigurationParameterFactory extends AbstractParameterFactory {

    /**
     * Time bases, stored in 3 bits.
     */
    protected static final String[] TIME_BASE = {"100MS", "1S", "5S", "10S", "1M", "5M", "10M", "1H"};

    protected static final String[] EFFECT_COLOR_MODES = {"FIXED", "RANDOM"};

    private static final String[] HUE_SATURATION_COLOR_TEMPERATURE_EFFECT_TYPES = {"HUE_SATURATION", "COLOR_TEMPERATURE", "EFFECT"};

    private static final String[] ASTRO_TYPES = {"SUNRISE", "SUNSET"};

    private static final String[] CONDITIONS = {"FIXED", "ASTRO", "EARLIEST", "LATEST"};

    /**
     * @return the number in two digits, an underscore and the name, e.g. 16_WP_LEVEL
     */
    protected static String getParameterName(int number, String name) {
        // %02d pads to at least two digits, so 7 gives 07_NAME. A number of 100 gives 100_NAME, so
        // the two-digit prefix holds only for numbers up to 99.
        return String.format("%02d_%s", number, name);
    }

    /**
     * @return e.g. 01_EFFECT_08_COLOR_LEVEL
     */
    protected static String getSubParameterName(int number, String prefix, int entry, String name) {
        // The entry number is nested inside the name: number 1, prefix EFFECT, entry 8 and name
        // COLOR_LEVEL give 01_EFFECT_08_COLOR_LEVEL.
        return getParameterName(number, String.format("%s_%02d_%s", prefix, entry, name));
    }

    /**
     * Time base in bits 5-7 of the given position.
     */
    protected static ConfigurationParameter createTimeBase(String name, int list, int pos, int defaultIndex)
            throws NoSuchTypeConverterException {
        // Time base and time factor share one byte. The base sits in the top 3 bits as an index
        // into TIME_BASE (0 to 7), and the factor sits in the low 5 bits.
        return createEnumeration(name, list, pos, 5, 3, TIME_BASE, defaultIndex);
    }

    /**
     * Time factor in bits 0-4 of the given position.
     */
    protected static ConfigurationParameter createTimeFactor(String name, int list, int pos, int defaultValue)
            throws NoSuchTypeConverterException {
        // byteLength 0 and bitLength 5 make a field in bits 0-4, so the range 0 to 31 exactly
        // fills it.
        return createInteger(name, list, pos, 0, 0, 5, defaultValue, 0, 31);
    }

    protected static ConfigurationParameter createLevelParameter(String name, int list, int pos)
            throws NoSuchTypeConverterException {
        // One whole byte from bit 0, with range 0 to 100 and default 0.
        return createInteger(name, list, pos, 0, 1, 0, 0, 0, 100);
    }

    protected static ConfigurationParameter createHueSaturationColorTemperatureEffectTypeParameter(String name, int list, int pos, int bitIndex, int bitLength)
            throws NoSuchTypeConverterException {
        // The default is index 0, HUE_SATURATION. bitLength must be at least 2 to hold the indexes
        // 0 to 2.
        return createEnumeration(name, list, pos, bitIndex, bitLength, HUE_SATURATION_COLOR_TEMPERATURE_EFFECT_TYPES, 0);
    }

    /**
     * The 22 bits of the three positions from the given one that the type leaves free.
     */
    protected static ConfigurationParameter createHueSaturationColorTemperatureEffectValueParameter(String name, int list, int pos)
            throws NoSuchTypeConverterException {
        // Starts at bit 2 of pos and spans 2 bytes plus 6 bits, which is 22 bits. 4194303 is 2^22
        // - 1, the largest 22-bit value. Bits 0-1 of pos stay free, which leaves room for a 2-bit
        // type field.
        return createInteger(name, list, pos, 2, 2, 6, 0, 0, 4194303);
    }

    /**
     * Puts the astro fields of one week profile period into params.
     *
     * @return the first position after them
     */
    protected static int fillBasicAstroParameter(int number, int pos, int list, HashMap<ParameterMapKey, ConfigurationParameter> params, String subtype, boolean withTargetChannels)
            throws NoSuchTypeConverterException {
        // Layout from pos: byte pos holds the weekday (7 bits, 0 to 127). Byte pos+1 holds the
        // hour in bits 0-4, the astro type in bit 5 and the condition in bits 6-7. Byte pos+2
        // holds the minute (6 bits), pos+3 the offset and pos+4 the target channels. For example,
        // pos 1 without target channels fills bytes 1-4 and returns 5.
        String parameterName = getParameterName(number, "WP_WEEKDAY");
        params.put(new ParameterMapKey(parameterName, subtype), createInteger(parameterName, list, pos, 0, 0, 7, 0, 0, 127));

        parameterName = getParameterName(number, "WP_FIXED_HOUR");
        params.put(new ParameterMapKey(parameterName, subtype), createInteger(parameterName, list, pos + 1, 0, 0, 5, 0, 0, 23));

        parameterName = getParameterName(number, "WP_ASTRO_TYPE");
        params.put(new ParameterMapKey(parameterName, subtype), createEnumeration(parameterName, list, pos + 1, 5, 1, ASTRO_TYPES, 0));

        parameterName = getParameterName(number, "WP_CONDITION");
        params.put(new ParameterMapKey(parameterName, subtype), createEnumeration(parameterName, list, pos + 1, 6, 2, CONDITIONS, 0));

        parameterName = getParameterName(number, "WP_FIXED_MINUTE");
        params.put(new ParameterMapKey(parameterName, subtype), createInteger(parameterName, list, pos + 2, 0, 0, 6, 0, 0, 59));

        parameterName = getParameterName(number, "WP_ASTRO_OFFSET");
        // A whole byte with range -128 to 127, the only signed range among these fields.
        params.put(new ParameterMapKey(parameterName, subtype), createInteger(parameterName, list, pos + 3, 0, 1, 0, 0, -128, 127));

        // Returns pos + 4 without target channels and pos + 5 with them, so the result is where
        // the next period can start.
        if (!withTargetChannels) {
            return pos + 4;
        }
        parameterName = getParameterName(number, "WP_TARGET_CHANNELS");
        params.put(new ParameterMapKey(parameterName, subtype), createInteger(parameterName, list, pos + 4, 0, 1, 0, 0, 0, 255));
        return pos + 5;
    }

    private static ConfigurationParameter createInteger(String name, int list, int pos, int bitIndex, int byteLength, int bitLength, int defaultValue, int minValue, int maxValue)
            throws NoSuchTypeConverterException {
        // An explicit IntegerToInteger is passed, so the constructor's default-converter branch is
        // not taken. The int default, minimum and maximum are boxed to Integer.
        return new ConfigurationParameter(name, LogicalType.INTEGER, PhysicalType.INTEGER, new IOOperations(RW), new IntegerToInteger(),
                list, pos, bitIndex, byteLength, bitLength, defaultValue, minValue, maxValue);
    }

    private static ConfigurationParameter createEnumeration(String name, int list, int pos, int bitIndex, int bitLength, String[] enumStrings, int defaultIndex)
            throws NoSuchTypeConverterException {
        // Default, minimum and maximum are the strings at defaultIndex, at 0 and at the last
        // index. byteLength is 0, so an enumeration takes only bitLength bits. A defaultIndex out
        // of range throws ArrayIndexOutOfBoundsException.
        return new ConfigurationParameter(name, LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(RW), new StringEnumToInteger(enumStrings),
                list, pos, bitIndex, 0, bitLength, enumStrings[defaultIndex], enumStrings[0], enumStrings[enumStrings.length - 1]);
    }
}
