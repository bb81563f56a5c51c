/*
 * Checks that TileConfigurationParameterFactory.fillParameterList puts five tile parameters into
 * list 36, replaces an existing entry under one of their keys and leaves an unrelated entry alone.
 * It also checks each parameter's byte, bit and length. Finally it checks that the converters map
 * the two control interpretation values and a UTF-8 text both ways.
 */
package de.eq3.cbcs.devicedescription.channelspecification.configparameter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.eq3.cbcs.devicedescription.ConfigurationParameter;
import de.eq3.cbcs.devicedescription.LogicalType;
import de.eq3.cbcs.devicedescription.PhysicalType;
import de.eq3.cbcs.devicedescription.channelspecification.ParameterMapKey;

import java.math.BigInteger;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

class TileConfigurationParameterFactoryTest {

    @Test
    void fillsTheTileParametersOfList36() throws Exception {
        HashMap<ParameterMapKey, ConfigurationParameter> map = new HashMap<ParameterMapKey, ConfigurationParameter>();
        // Null operations and a null converter are accepted because both types are INTEGER and the
        // constructor supplies IntegerToInteger. The entry under BASE_IMAGE must be replaced, and
        // the one under OTHER must stay.
        ConfigurationParameter old = new ConfigurationParameter("BASE_IMAGE", LogicalType.INTEGER, PhysicalType.INTEGER, null, null, 0, 0, 0, 0, 0, null, null, null);
        ConfigurationParameter other = new ConfigurationParameter("OTHER", LogicalType.INTEGER, PhysicalType.INTEGER, null, null, 0, 0, 0, 0, 0, null, null, null);
        map.put(new ParameterMapKey("BASE_IMAGE"), old);
        map.put(new ParameterMapKey("OTHER"), other);

        TileConfigurationParameterFactory.fillParameterList(map);

        // Two entries go in and five tile names come out, with BASE_IMAGE in both, so 2 + 5 - 1 =
        // 6.
        assertEquals(6, map.size());
        // The key is the same but the object is new, so existing keys are overwritten, not
        // skipped.
        assertNotSame(old, map.get(new ParameterMapKey("BASE_IMAGE")));
        assertSame(other, map.get(new ParameterMapKey("OTHER")));
        assertPlace(map, "BASE_IMAGE", 1, 0, 2, 0);
        // Interpretation (bit 4, 1 bit) and representation (bits 0-3) share byte 3.
        assertPlace(map, "CONTROL_INTERPRETATION", 3, 4, 0, 1);
        assertPlace(map, "CONTROL_REPRESENTATION", 3, 0, 0, 4);
        // Main text spans bytes 4-19 and sub text spans bytes 20-35, 16 bytes each.
        assertPlace(map, "MAIN_TEXT", 4, 0, 16, 0);
        assertPlace(map, "SUB_TEXT", 20, 0, 16, 0);

        ConfigurationParameter interpretation = map.get(new ParameterMapKey("CONTROL_INTERPRETATION"));
        assertEquals(0, interpretation.getConverter().toPhysical("CLOUD_LOGIC"));
        assertEquals(1, interpretation.getConverter().toPhysical("CCU_LOGIC"));
        assertEquals("CLOUD_LOGIC", interpretation.getConverter().toLogical(0));
        assertEquals("CCU_LOGIC", interpretation.getConverter().toLogical(1));

        ConfigurationParameter mainText = map.get(new ParameterMapKey("MAIN_TEXT"));
        // H takes one UTF-8 byte and ä takes two, so the 3 bytes fill the top of the 16-byte
        // field. The 13 zero bytes after them give the shift by 13 * 8 bits.
        BigInteger physical = BigInteger.valueOf(0x48C3A4).shiftLeft(13 * 8);
        assertEquals(physical, mainText.getConverter().toPhysical("H\u00e4"));
        // The round trip drops the 13 trailing zero bytes and returns the original text.
        assertEquals("H\u00e4", mainText.getConverter().toLogical(physical));
    }

    private static void assertPlace(HashMap<ParameterMapKey, ConfigurationParameter> map, String name, int index, int bitIndex, int byteLength, int bitLength) {
        ConfigurationParameter parameter = map.get(new ParameterMapKey(name));
        assertEquals(36, parameter.getList(), name);
        assertEquals(index, parameter.getIndex(), name);
        assertEquals(bitIndex, parameter.getBitIndex(), name);
        assertEquals(byteLength, parameter.getByteLength(), name);
        assertEquals(bitLength, parameter.getBitLength(), name);
    }
}
