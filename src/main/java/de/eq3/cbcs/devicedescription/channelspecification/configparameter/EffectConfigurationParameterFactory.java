/*
 * Builds and caches the configuration parameters for lighting effects stored in device lists 33
 * and 34, and hands out copies of them. createEffectParameter lays out 5 effects per list with 8
 * entries each and names parameters with a running effect number. getEffectConfigurationParameters
 * builds the shared static map on its first call and returns a new map holding its entries;
 * getParameterMap and getParameterMapKeys reach it through that method. fillParameterList only
 * reads the shared map, so one of those two calls must come first or it adds nothing.
 */
package de.eq3.cbcs.devicedescription.channelspecification.configparameter;

import de.eq3.cbcs.devicedescription.ConfigurationParameter;
import de.eq3.cbcs.devicedescription.IOOperations;
import de.eq3.cbcs.devicedescription.LogicalType;
import de.eq3.cbcs.devicedescription.PhysicalType;
import de.eq3.cbcs.devicedescription.channelspecification.IGeneratedParameterFactory;
import de.eq3.cbcs.devicedescription.channelspecification.ParameterMapKey;
import de.eq3.cbcs.devicedescription.typeconversion.NoSuchTypeConverterException;
import de.eq3.cbcs.devicedescription.typeconversion.converter.IntegerToInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.StringEnumToInteger;
import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class to configure the universal lighting effect lists
 */
public class EffectConfigurationParameterFactory extends AstroCalendarConfigurationParameterFactory implements IGeneratedParameterFactory<ConfigurationParameter> {
    // setup values
    private static final int LIST_NUMBERS       = 2;
    /**
     * Lists are numbered consecutively from this value, so with LIST_NUMBERS at 2 the effects
     * occupy lists 33 and 34.
     */
    private static final int FIRST_LIST_NUMBER  = 33;
    private static final int EFFECTS_PER_LIST   = 5;
    /**
     * Each entry takes six positions, so one effect spans 8 × 6 = 48 positions plus one byte
     * shared by color mode and repetitions, 49 in all.
     */
    private static final int ENTRIES_PER_EFFECT = 8;
    
    private static final String SUBTYPE = "effect";
    
    private static IEQ3Logger log = EQ3LoggerFactory.getLogger(EffectConfigurationParameterFactory.class);
    
    /**
     * Shared cache, replaced once by the result of createEffectParameter; if creation throws it
     * stays empty, and the next call tries again.
     */
    private static HashMap<ParameterMapKey, ConfigurationParameter> paramset = new HashMap<ParameterMapKey, ConfigurationParameter>();   
        
    /**
     * Get parameter map for effect attributes
     * 
     * @return a copy of the cached effect parameters, created on first use
     */
    private static HashMap<ParameterMapKey, ConfigurationParameter> getEffectConfigurationParameters()
    {
        HashMap<ParameterMapKey, ConfigurationParameter> result = new HashMap<ParameterMapKey, ConfigurationParameter>();
        // An empty map is the only sign that the cache is not built, so a build that yields
        // nothing is repeated on every call.
        if (paramset.size() == 0)
        {
            try
            {
                // If the creator throws, this assignment never happens, paramset stays empty and
                // the caller gets an empty map.
                paramset = createEffectParameter();
            } catch (NoSuchTypeConverterException e)
            {
                if (log.isTraceEnabled())
                    log.trace("Caught exception while creating configuration parameters.", e);
            }
        }
        // Callers receive a fresh map, so adding or removing keys does not touch the cache, though
        // the ConfigurationParameter objects inside are the same instances.
        result.putAll(paramset);
        return result;
    }
    
    private static HashMap<ParameterMapKey, ConfigurationParameter> createEffectParameter()
            throws NoSuchTypeConverterException
    {
        HashMap<ParameterMapKey, ConfigurationParameter> params = new HashMap<ParameterMapKey, ConfigurationParameter>();
        
        // parameterNumber is never reset, so effect names run from 1 to 10 across both lists,
        // while pos restarts at 1 in each list.
        int parameterNumber = 1;
        String parameterName;
        int list, pos, i, j, k;
        for (i = 0; i < LIST_NUMBERS; i++)
        {
            pos = 1;
            list = FIRST_LIST_NUMBER + i;
            
            for (j = 0; j < EFFECTS_PER_LIST; j++)
            {
                // Entry numbers restart for every effect, giving sub-names 1 to 8 under each
                // effect number.
                int entryNumber = 1;
                
                for (k = 0; k < ENTRIES_PER_EFFECT; k++)
                {
                    // Type and value are both placed at pos and the next field starts three
                    // positions later; for the first entry: type/value 1, level 4, fade-in 5, hold
                    // 6, next entry 7.
                    parameterName = getSubParameterName(parameterNumber, "EFFECT", entryNumber, "COLOR_HUE_SATURATION_COLOR_TEMPERATURE_TYPE");
                    params.put(new ParameterMapKey(parameterName, SUBTYPE), createHueSaturationColorTemperatureEffectTypeParameter(parameterName, list, pos,0,2));
                    
                    parameterName = getSubParameterName(parameterNumber, "EFFECT", entryNumber, "COLOR_HUE_SATURATION_COLOR_TEMPERATURE_VALUE");
                    params.put(new ParameterMapKey(parameterName, SUBTYPE), createHueSaturationColorTemperatureEffectValueParameter(parameterName, list,pos));
                    pos += 3;
                    
                    parameterName = getSubParameterName(parameterNumber, "EFFECT", entryNumber, "COLOR_LEVEL");
                    params.put(new ParameterMapKey(parameterName, SUBTYPE), createLevelParameter(parameterName, list,pos));
                    pos++;
                    
                    parameterName = getSubParameterName(parameterNumber, "EFFECT", entryNumber, "COLOR_FADE_IN_TIME_BASE");
                    // Fade-in base and factor share one position and default to the last TIME_BASE
                    // index and factor 31, while the hold time below defaults to 0 and 0.
                    params.put(new ParameterMapKey(parameterName, SUBTYPE), createTimeBase(parameterName, list,pos,TIME_BASE.length-1));
                    
                    parameterName = getSubParameterName(parameterNumber, "EFFECT", entryNumber, "COLOR_FADE_IN_TIME_FACTOR");                    
                    params.put(new ParameterMapKey(parameterName, SUBTYPE), createTimeFactor(parameterName, list,pos,31));
                    pos++;
                    
                    parameterName = getSubParameterName(parameterNumber, "EFFECT", entryNumber, "COLOR_HOLD_TIME_BASE");
                    params.put(new ParameterMapKey(parameterName, SUBTYPE), createTimeBase(parameterName, list,pos,0));
                    
                    parameterName = getSubParameterName(parameterNumber, "EFFECT", entryNumber, "COLOR_HOLD_TIME_FACTOR");
                    params.put(new ParameterMapKey(parameterName, SUBTYPE), createTimeFactor(parameterName, list,pos,0));
                    pos++;

                    entryNumber++;
                }
                
                // Color mode (bit index 6, 2 bits) and repetitions (bit index 0, 6 bits) share the
                // position after the eighth entry, pos 49 for the first effect, so the second
                // effect starts at 50.
                parameterName = getParameterName(parameterNumber, "EFFECT_COLOR_MODE");
                params.put(new ParameterMapKey(parameterName, SUBTYPE), createColorMode(parameterName, list,pos,0));
                
                parameterName = getParameterName(parameterNumber, "EFFECT_REPETITIONS");
                params.put(new ParameterMapKey(parameterName, SUBTYPE), createRepetitions(parameterName, list,pos,0));
                pos++;
                
                parameterNumber++;
            }
        }
        
        return params;
    }
    
    /**
     * The params argument is not read; any exception while building or copying yields an empty map
     * instead of propagating.
     */
    @Override
    public HashMap<ParameterMapKey, ConfigurationParameter> getParameterMap(Map<String, Object> params) {
        try {
            return getEffectConfigurationParameters();
        } catch(Exception ex) {
            return new HashMap<ParameterMapKey, ConfigurationParameter>();
        }
    }

    /**
     * Keys come from a fresh copy, so their order follows HashMap iteration and is unspecified.
     */
    @Override
    public List<ParameterMapKey> getParameterMapKeys(Map<String, Object> params) {
        try {
            HashMap<ParameterMapKey, ConfigurationParameter> map = getEffectConfigurationParameters();
            return new ArrayList<ParameterMapKey>(map.keySet());
        } catch(Exception ex) {
            return new ArrayList<ParameterMapKey>(0);
        }
    }
    
    /**
     * Copies the already created effect parameters into the given map.
     * 
     * @param configurationParameterList
     */
    public static void fillParameterList(
            HashMap<ParameterMapKey, ConfigurationParameter> configurationParameterList)
    {
        // Only reads the cache: if neither getParameterMap nor getParameterMapKeys has built it
        // yet, this logs at debug level and adds nothing.
        if (paramset.isEmpty())
        {
            if (log.isDebugEnabled())
                log.debug("Wrong initialization order. Channel types must be initialized before parameter creation.");            
        }
        configurationParameterList.putAll(paramset);
    }
    
    /**
     * Possible values for effect color mode.
     */
    protected static ConfigurationParameter createColorMode(String parameterName, int list, int pos, int defaultIndex)
            throws NoSuchTypeConverterException
    {
        // defaultIndex indexes EFFECT_COLOR_MODES, so a value outside its bounds throws
        // ArrayIndexOutOfBoundsException; min and max are the first and last labels.
        return new ConfigurationParameter(
                parameterName,
                LogicalType.ENUM,
                PhysicalType.INTEGER,
                new IOOperations(RW),
                new StringEnumToInteger(EFFECT_COLOR_MODES),
                /* list */list,
                /* index */pos,
                /* bit index */6,
                /* byte len */0,
                /* bit len */2,
                /* default */EFFECT_COLOR_MODES[defaultIndex],
                /* min */EFFECT_COLOR_MODES[0],
                /* max */EFFECT_COLOR_MODES[EFFECT_COLOR_MODES.length-1]
        );
    }

    protected static ConfigurationParameter createRepetitions(String parameterName, int list, int pos, int defaultValue)
            throws NoSuchTypeConverterException
    {
        // A 6-bit field at bit index 0 holds 2^6 − 1 = 63 at most, so the range 0 to 63 covers
        // every bit pattern.
        return new ConfigurationParameter(
                parameterName,
                LogicalType.INTEGER,
                PhysicalType.INTEGER,
                new IOOperations(RW),
                new IntegerToInteger(),
                /* list */list,
                /* index */pos,
                /* bit index */0,
                /* byte len */0,
                /* bit len */6,
                /* default */defaultValue,
                /* min */0,
                /* max */63
        );
    }    
}
