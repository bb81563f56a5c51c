/*
 * Picks one of three parameter factories by its single argument, lets that factory's static
 * fillParameterList fill an empty map, and prints one line per parameter with its name, place,
 * lengths, default and range. Any other argument, no argument or more than one argument prints a
 * usage line to standard error and exits with status 1. The lines are printed in sorted order, not
 * in the order of the HashMap.
 */
import de.eq3.cbcs.devicedescription.ConfigurationParameter;
import de.eq3.cbcs.devicedescription.channelspecification.ParameterMapKey;
import de.eq3.cbcs.devicedescription.channelspecification.configparameter.EffectConfigurationParameterFactory;
import de.eq3.cbcs.devicedescription.channelspecification.configparameter.TileConfigurationParameterFactory;
import de.eq3.cbcs.devicedescription.channelspecification.configparameter.UniversalLightCalendarConfigurationParameterFactory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Example caller: fills a parameter map from one factory and prints one line a parameter,
 * sorted by list, index and bit.
 */
public class PrintParameters {

    public static void main(String[] args) throws Exception {
        HashMap<ParameterMapKey, ConfigurationParameter> map = new HashMap<ParameterMapKey, ConfigurationParameter>();
        // Anything but exactly one argument becomes the empty string, which matches no branch and
        // so falls through to the usage message.
        String what = args.length == 1 ? args[0] : "";
        if (what.equals("tile")) {
            TileConfigurationParameterFactory.fillParameterList(map);
        } else if (what.equals("effect")) {
            new EffectConfigurationParameterFactory().getParameterMapKeys(new HashMap<String, Object>());
            EffectConfigurationParameterFactory.fillParameterList(map);
        } else if (what.equals("calendar")) {
            new UniversalLightCalendarConfigurationParameterFactory().getParameterMapKeys(new HashMap<String, Object>());
            UniversalLightCalendarConfigurationParameterFactory.fillParameterList(map);
            System.out.println("max periods: " + UniversalLightCalendarConfigurationParameterFactory.getMaxPeriods());
        } else {
            System.err.println("usage: java -cp target/classes example/PrintParameters.java tile|effect|calendar");
            System.exit(1);
        }
        // The values are copied into a list because a HashMap has no order. Sorting by list, then
        // byte index, then bit index puts a parameter at list 36, index 3, bit 0 before one at
        // index 3, bit 4.
        List<ConfigurationParameter> parameters = new ArrayList<ConfigurationParameter>(map.values());
        parameters.sort(Comparator.comparingInt(ConfigurationParameter::getList)
                .thenComparingInt(ConfigurationParameter::getIndex)
                .thenComparingInt(ConfigurationParameter::getBitIndex));
        for (ConfigurationParameter p : parameters) {
            // Enumeration parameters print their default, min and max as strings, and integer
            // parameters print them as numbers.
            System.out.println(p.getName() + " list=" + p.getList() + " index=" + p.getIndex() + " bit=" + p.getBitIndex()
                    + " bytes=" + p.getByteLength() + " bits=" + p.getBitLength() + " default=" + p.getDefaultValue()
                    + " min=" + p.getMinValue() + " max=" + p.getMaxValue());
        }
    }
}
