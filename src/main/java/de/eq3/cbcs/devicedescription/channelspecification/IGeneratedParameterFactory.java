package de.eq3.cbcs.devicedescription.channelspecification;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A factory that generates a channel's parameters.
 *
 * @param <T> the type of the parameters
 */
public interface IGeneratedParameterFactory<T> {

    /**
     * The tests expect the same keys here as from getParameterMapKeys.
     */
    HashMap<ParameterMapKey, T> getParameterMap(Map<String, Object> params);

    List<ParameterMapKey> getParameterMapKeys(Map<String, Object> params);
}
