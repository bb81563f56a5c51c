/*
 * Checks the effect factory and the universal light week profile factory through their shared
 * contract. getParameterMap and getParameterMapKeys must agree, the static fillParameterList must
 * build an equal map, and each parameter must sit in its expected list without overlapping another
 * parameter's bits. Counts, list spans and positions are fixed numbers, so any change to the
 * layout shows up here.
 */
package de.eq3.cbcs.devicedescription.channelspecification.configparameter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.eq3.cbcs.devicedescription.ConfigurationParameter;
import de.eq3.cbcs.devicedescription.channelspecification.IGeneratedParameterFactory;
import de.eq3.cbcs.devicedescription.channelspecification.ParameterMapKey;

import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

class AstroCalendarConfigurationParameterFactoryTest {

    @Test
    void effectsFillLists33And34() {
        HashMap<ParameterMapKey, ConfigurationParameter> map = checkFactory(new EffectConfigurationParameterFactory(),
                EffectConfigurationParameterFactory::fillParameterList, 580, "effect");
        for (ConfigurationParameter parameter : map.values()) {
            int effect = Integer.parseInt(parameter.getName().substring(0, 2));
            // Five effects share a list, so effects 1-5 go to list 33 and 6-10 to list 34. For
            // effect 6 the formula gives 33 + 5 / 5 = 34.
            assertEquals(33 + (effect - 1) / 5, parameter.getList(), parameter.getName());
        }
        ConfigurationParameter level = map.get(new ParameterMapKey("06_EFFECT_08_COLOR_LEVEL", "effect"));
        assertEquals(34, level.getList());
        // The colour level of effect 6's entry 8 is expected at byte index 7 * 6 + 4 = 46 of list
        // 34.
        assertEquals(7 * 6 + 4, level.getIndex());
        // 245 is also the last position that assertLayout allows for the effect lists.
        assertEquals(245, map.get(new ParameterMapKey("10_EFFECT_REPETITIONS", "effect")).getIndex());
    }

    @Test
    void weekProfileFillsLists28To32() {
        HashMap<ParameterMapKey, ConfigurationParameter> map = checkFactory(new UniversalLightCalendarConfigurationParameterFactory(),
                UniversalLightCalendarConfigurationParameterFactory::fillParameterList, 1050, "universal_light_wp");
        assertEquals(75, UniversalLightCalendarConfigurationParameterFactory.getMaxPeriods());
        for (ConfigurationParameter parameter : map.values()) {
            int period = Integer.parseInt(parameter.getName().substring(0, 2));
            // Fifteen periods share a list, so 75 periods fill lists 28 to 32. For period 16 the
            // formula gives 28 + 15 / 15 = 29.
            assertEquals(28 + (period - 1) / 15, parameter.getList(), parameter.getName());
        }
        ConfigurationParameter weekday = map.get(new ParameterMapKey("16_WP_WEEKDAY", "universal_light_wp"));
        assertEquals(29, weekday.getList());
        // Period 16 opens list 29, so its weekday is at index 1. assertLayout rejects index 0.
        assertEquals(1, weekday.getIndex());
        // The last period's ramp time base is at index 165, the last position that assertLayout
        // allows for these lists.
        assertEquals(165, map.get(new ParameterMapKey("75_WP_RAMP_TIME_BASE", "universal_light_wp")).getIndex());
    }

    @Test
    void noTwoParametersShareABitAndNoneRunsPastItsList() {
        assertLayout(new EffectConfigurationParameterFactory().getParameterMap(new HashMap<String, Object>()), 245);
        assertLayout(new UniversalLightCalendarConfigurationParameterFactory().getParameterMap(new HashMap<String, Object>()), 165);
    }

    private static HashMap<ParameterMapKey, ConfigurationParameter> checkFactory(IGeneratedParameterFactory<ConfigurationParameter> factory,
            Consumer<HashMap<ParameterMapKey, ConfigurationParameter>> fillParameterList, int size, String subtype) {
        // The params map is empty. size is the expected total: 580 for effects and 1050 for the
        // week profile.
        HashMap<ParameterMapKey, ConfigurationParameter> map = factory.getParameterMap(new HashMap<String, Object>());
        assertEquals(size, map.size());
        // The keys are compared as sets, so the order of the key list does not matter.
        assertEquals(map.keySet(), new HashSet<ParameterMapKey>(factory.getParameterMapKeys(new HashMap<String, Object>())));
        for (ParameterMapKey key : map.keySet()) {
            assertEquals(subtype, key.getSubtype());
            assertEquals(key.getName(), map.get(key).getName());
        }

        HashMap<ParameterMapKey, ConfigurationParameter> filled = new HashMap<ParameterMapKey, ConfigurationParameter>();
        fillParameterList.accept(filled);
        // Map equality needs equal values, and ConfigurationParameter does not override equals.
        // The two maps must therefore hold the very same parameter objects.
        assertEquals(map, filled);

        // Clearing the returned map and asking again must still give the full size, so clearing
        // one result must not empty later results.
        map.clear();
        assertEquals(size, factory.getParameterMap(new HashMap<String, Object>()).size());
        return filled;
    }

    private static void assertLayout(Map<ParameterMapKey, ConfigurationParameter> map, int lastPosition) {
        assertFalse(map.isEmpty());
        Map<Integer, BitSet> used = new HashMap<Integer, BitSet>();
        for (ConfigurationParameter parameter : map.values()) {
            BitSet bits = used.computeIfAbsent(parameter.getList(), list -> new BitSet());
            // Turns the place into bit numbers within the list. Index 3, bit 4 gives 3 * 8 + 4 =
            // 28, and 2 bytes plus 6 bits is 22 bits long.
            int first = parameter.getIndex() * 8 + parameter.getBitIndex();
            int length = parameter.getByteLength() * 8 + parameter.getBitLength();
            // Index 0 fails, and the last bit must lie within byte lastPosition. For 165 that
            // means bits up to 166 * 8 - 1 = 1327.
            assertTrue(parameter.getIndex() >= 1 && first + length <= (lastPosition + 1) * 8, parameter.getName());
            // Any overlap with bits already claimed in the same list fails the test and names the
            // parameter.
            assertTrue(bits.get(first, first + length).isEmpty(), parameter.getName());
            bits.set(first, first + length);
        }
    }
}
