/*
 * Builds and caches the week-profile configuration parameters of universal light actuators, spread
 * over lists 28 to 32 with 15 periods per list. Each period starts with the astro fields that
 * fillBasicAstroParameter adds, followed by color, level, duration and ramp time.
 * getCalendarConfigurationParameters fills the shared static map on its first call and returns a
 * new map holding its entries; getParameterMap and getParameterMapKeys reach it through that
 * method. fillParameterList reads the shared map directly, so one of those calls must come first.
 */
package de.eq3.cbcs.devicedescription.channelspecification.configparameter;

import de.eq3.cbcs.devicedescription.ConfigurationParameter;
import de.eq3.cbcs.devicedescription.channelspecification.IGeneratedParameterFactory;
import de.eq3.cbcs.devicedescription.channelspecification.ParameterMapKey;
import de.eq3.cbcs.devicedescription.typeconversion.NoSuchTypeConverterException;
import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class to configure the week profiles of the universal lighting actuators
 */
public class UniversalLightCalendarConfigurationParameterFactory extends AstroCalendarConfigurationParameterFactory implements IGeneratedParameterFactory<ConfigurationParameter> {
    // setup values
    private static final int LIST_NUMBERS = 5;
    /**
     * With LIST_NUMBERS at 5, periods occupy lists 28, 29, 30, 31 and 32.
     */
    private static final int FIRST_LIST_NUMBER = 28;
    private static final int ENTRIES_PER_LIST = 15;
    
    private static final String SUBTYPE = "universal_light_wp";
    
    private static IEQ3Logger log = EQ3LoggerFactory.getLogger(UniversalLightCalendarConfigurationParameterFactory.class);

    /**
     * 15 × 5 = 75, which is also the highest parameter number createWeekProfile assigns.
     */
    public static int getMaxPeriods() { return ENTRIES_PER_LIST*LIST_NUMBERS; }
    
    /**
     * Shared cache, replaced once by the result of createWeekProfile; it stays empty if creation
     * throws, so the next call tries again.
     */
    private static HashMap<ParameterMapKey, ConfigurationParameter> paramset = new HashMap<ParameterMapKey, ConfigurationParameter>();
    
    /**
     * Get parameter map for week profile
     * 
     * @return a copy of the cached week profile parameters, created on first use
     */
    private static HashMap<ParameterMapKey, ConfigurationParameter> getCalendarConfigurationParameters()
    {
        HashMap<ParameterMapKey, ConfigurationParameter> result = new HashMap<ParameterMapKey, ConfigurationParameter>();
        // Emptiness is the only sign that the cache is not built, so an empty result is rebuilt on
        // every call.
        if (paramset.size() == 0)
        {
            try
            {
                // On exception this assignment is skipped and the caller receives an empty map.
                paramset = createWeekProfile();
            } catch (NoSuchTypeConverterException e)
            {
                if (log.isTraceEnabled())
                    log.trace("Caught exception while creating configuration parameters.", e);
            }
        }
        // Callers get a fresh map, so changing its keys leaves the cache intact, while the
        // parameter objects are shared.
        result.putAll(paramset);
        return result;
    }
    
    private static HashMap<ParameterMapKey, ConfigurationParameter> createWeekProfile()
            throws NoSuchTypeConverterException
    {
        HashMap<ParameterMapKey, ConfigurationParameter> params = new HashMap<ParameterMapKey, ConfigurationParameter>();
        
        // parameterNumber runs across lists without reset, so the first period of list 29 is
        // number 16, while pos restarts at 1 per list.
        int parameterNumber = 1;
        String parameterName;
        int list, pos, i, j;
        
        for (i = 0; i < LIST_NUMBERS; i++)
        {
            pos = 1;
            list = FIRST_LIST_NUMBER + i;
            
            for (j = 0; j < ENTRIES_PER_LIST ; j++)
            {
                // The astro fields are placed first, and the returned position is where the color
                // fields of this period begin.
                pos = fillBasicAstroParameter(parameterNumber, pos, list, params, SUBTYPE, true);
                
                parameterName = getParameterName(parameterNumber, "WP_HUE_SATURATION_COLOR_TEMPERATURE_EFFECT_TYPE");
                // Type and value share the same position and the level comes three positions
                // later.
                params.put(new ParameterMapKey(parameterName, SUBTYPE), createHueSaturationColorTemperatureEffectTypeParameter(parameterName, list, pos,0,2));
                
                parameterName = getParameterName(parameterNumber, "WP_HUE_SATURATION_COLOR_TEMPERATURE_EFFECT_VALUE");
                params.put(new ParameterMapKey(parameterName, SUBTYPE), createHueSaturationColorTemperatureEffectValueParameter(parameterName, list, pos));
                pos += 3;
                
                parameterName = getParameterName(parameterNumber, "WP_LEVEL");
                params.put(new ParameterMapKey(parameterName, SUBTYPE), createLevelParameter(parameterName, list, pos));
                pos++;
                
                parameterName = getParameterName(parameterNumber, "WP_DURATION_BASE");
                // Duration base and factor share one position and default to the last TIME_BASE
                // index and 31; ramp time below defaults to 0 and 0.
                params.put(new ParameterMapKey(parameterName, SUBTYPE), createTimeBase(parameterName, list, pos,TIME_BASE.length-1));
                
                parameterName = getParameterName(parameterNumber, "WP_DURATION_FACTOR");
                params.put(new ParameterMapKey(parameterName, SUBTYPE), createTimeFactor(parameterName, list, pos,31));
                pos++;
                
                parameterName = getParameterName(parameterNumber, "WP_RAMP_TIME_BASE");
                params.put(new ParameterMapKey(parameterName, SUBTYPE), createTimeBase(parameterName, list, pos,0));
                
                parameterName = getParameterName(parameterNumber, "WP_RAMP_TIME_FACTOR");
                params.put(new ParameterMapKey(parameterName, SUBTYPE), createTimeFactor(parameterName, list, pos,0));
                pos++;
                
                parameterNumber++;
            }
        }
        
        return params;
    }
    
    /**
     * The params argument is not read; any exception yields an empty map.
     */
    @Override
    public HashMap<ParameterMapKey, ConfigurationParameter> getParameterMap(Map<String, Object> params) {
        try {
            return getCalendarConfigurationParameters();
        } catch(Exception ex) {
            return new HashMap<ParameterMapKey, ConfigurationParameter>();
        }
    }

    /**
     * Key order follows HashMap iteration of the copy and is unspecified.
     */
    @Override
    public List<ParameterMapKey> getParameterMapKeys(Map<String, Object> params) {
        try {
            HashMap<ParameterMapKey, ConfigurationParameter> map = getCalendarConfigurationParameters();
            return new ArrayList<ParameterMapKey>(map.keySet());
        } catch(Exception ex) {
            return new ArrayList<ParameterMapKey>(0);
        }
    }
    
    /**
     * Copies the already created week profile parameters into the given map.
     * 
     * @param configurationParameterList
     */
    public static void fillParameterList(
            HashMap<ParameterMapKey, ConfigurationParameter> configurationParameterList)
    {
        // If nothing has built the cache yet, this only logs at debug level and copies nothing.
        if (paramset.isEmpty())
        {
            if (log.isDebugEnabled())
                log.debug("Wrong initialization order. Channel types must be initialized before parameter creation.");            
        }
        configurationParameterList.putAll(paramset);
    }
}
