/*
 * Checks the failure paths of type conversion. It covers unknown strings and values in
 * StringEnumToInteger, a text whose UTF-8 form is too long, and a ConfigurationParameter built
 * without a converter for a type pair that has no default converter.
 */
package de.eq3.cbcs.devicedescription.typeconversion;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.eq3.cbcs.devicedescription.ConfigurationParameter;
import de.eq3.cbcs.devicedescription.LogicalType;
import de.eq3.cbcs.devicedescription.PhysicalType;
import de.eq3.cbcs.devicedescription.typeconversion.converter.StringEnumToInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.Utf8StringToInteger;

import org.junit.jupiter.api.Test;

class TypeConversionErrorTest {

    @Test
    void refusesWhatCannotBeConverted() {
        StringEnumToInteger enumeration = new StringEnumToInteger(new String[] {"NONE", "DIMMER"}, new int[] {0, 1});
        // The message must contain the rejected string itself.
        assertTrue(assertThrows(IllegalArgumentException.class, () -> enumeration.toPhysical("SHUTTER")).getMessage().contains("SHUTTER"));
        assertThrows(IllegalArgumentException.class, () -> enumeration.toLogical(2));

        // ä takes two UTF-8 bytes, so "äb" needs 3 bytes and is over the limit of 2.
        assertThrows(IllegalArgumentException.class, () -> new Utf8StringToInteger(2).toPhysical("\u00e4b"));

        NoSuchTypeConverterException missing = assertThrows(NoSuchTypeConverterException.class,
                () -> new ConfigurationParameter("TEXT", LogicalType.STRING, PhysicalType.INTEGER, null, null, 36, 4, 0, 16, 0, "", "", ""));
        assertTrue(missing.getMessage().contains("STRING"));
    }
}
