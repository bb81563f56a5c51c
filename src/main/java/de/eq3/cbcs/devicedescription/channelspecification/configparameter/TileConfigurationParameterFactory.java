/*
 * Adds the five configuration parameters of a tile, all in list 36, to a caller-supplied map: a
 * 16-bit base image, two enumerations packed into the byte at index 3, and two 16-byte UTF-8
 * texts. fillParameterList creates new parameter objects on each call through three private
 * creators, one each for integers, enumerations and text.
 */
package de.eq3.cbcs.devicedescription.channelspecification.configparameter;

import de.eq3.cbcs.devicedescription.ConfigurationParameter;
import de.eq3.cbcs.devicedescription.LogicalType;
import de.eq3.cbcs.devicedescription.PhysicalType;
import de.eq3.cbcs.devicedescription.channelspecification.AbstractParameterFactory;
import de.eq3.cbcs.devicedescription.channelspecification.ParameterMapKey;
import de.eq3.cbcs.devicedescription.typeconversion.NoSuchTypeConverterException;
import de.eq3.cbcs.devicedescription.typeconversion.converter.StringEnumToInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.Utf8StringToInteger;

import java.util.HashMap;

public class TileConfigurationParameterFactory extends AbstractParameterFactory {

    /**
     * These two labels form the enumeration of CONTROL_INTERPRETATION.
     */
    public static final String CCU_LOGIC = "CCU_LOGIC";
    public static final String CLOUD_LOGIC = "CLOUD_LOGIC";
		
	public static void fillParameterList(HashMap<ParameterMapKey, ConfigurationParameter> configurationParameterList) throws NoSuchTypeConverterException{
				
		// BASE_IMAGE is a 2-byte value at index 1 of list 36, so it covers the full unsigned range
		// 0 to 65535.
		configurationParameterList.put(new ParameterMapKey("BASE_IMAGE"), 
		                               create16bitInteger("BASE_IMAGE", 1, 0, 0, 65535));
		
        // Array order decides the bounds: the first label is the minimum, the last the maximum,
        // and default index 0 picks CLOUD_LOGIC.
        String[] controlLogicEnumString = {CLOUD_LOGIC, CCU_LOGIC};
        int[] controlLogicEnumValues = {0, 1};		
		
		// CLOUD_LOGIC = 0, CCU_LOGIC = 1
		configurationParameterList.put(new ParameterMapKey("CONTROL_INTERPRETATION"),
		                               createEnumeration("CONTROL_INTERPRETATION", 3, 4 , 1, controlLogicEnumString, controlLogicEnumValues, 0));
		
		// A 4-bit field at bits 0-3 of index 3, sharing that byte with the 1-bit interpretation
		// flag at bit 4; 4 bits could hold 0 to 15 but only 0 to 3 are named.
		String[] controlRepresentationEnumString = {"NONE", "DIMMER", "SHUTTER", "SWITCH"};
		int[] controlRepresentationEnumValues = {0, 1, 2, 3};
		
		configurationParameterList.put(new ParameterMapKey("CONTROL_REPRESENTATION"),
                                       createEnumeration("CONTROL_REPRESENTATION", 3, 0 , 4, controlRepresentationEnumString, controlRepresentationEnumValues, 0));

		
		// MAIN_TEXT covers indices 4 to 19, so SUB_TEXT at index 20 follows directly and ends at
		// 35.
		configurationParameterList.put(new ParameterMapKey("MAIN_TEXT"), 
                                       createUTF8Text("MAIN_TEXT", 4, ""));

		configurationParameterList.put(new ParameterMapKey("SUB_TEXT"), 
                                       createUTF8Text("SUB_TEXT", 20, ""));
		
	}

	// Configuration parameter creators
	
	
    private static ConfigurationParameter create16bitInteger(String name, int index, int defaultValue, int minValue, int maxValue) throws NoSuchTypeConverterException {
        // No converter is passed; a byte length of 2 with bit length 0 makes a whole 16-bit field
        // in list 36.
        return new ConfigurationParameter(
            										name,
            										LogicalType.INTEGER, 
            										PhysicalType.INTEGER, 
            										getRWIOOperations(), 
            										null,
            										36, 
            										index, 
            										0, 
            										2, 
            										0, 
            										defaultValue, 
            										minValue, 
            										maxValue
        );
    }

	
	
	
    /**
     * bitLength is split into whole bytes and leftover bits, e.g. 4 gives 0 bytes and 4 bits, 12
     * gives 1 byte and 4 bits; enumStrings and enumValues are paired by position, and the default
     * is chosen by index.
     */
    private static ConfigurationParameter createEnumeration(String parameterName, int index, int bitIndex, int bitLength, String[] enumStrings, int[] enumValues, int defaultValueIndex) throws NoSuchTypeConverterException {
        return new ConfigurationParameter(
            										parameterName,
            										LogicalType.ENUM, 
            										PhysicalType.INTEGER, 
            										getRWIOOperations(), 
            										new StringEnumToInteger(enumStrings, enumValues),
            										36, 
            										index, 
            										bitIndex, 
            										bitLength / 8,
            										bitLength % 8, 
            										enumStrings[defaultValueIndex], 
            										enumStrings[0], 
            										enumStrings[enumStrings.length-1]
        );
    }    

    /**
     * A 16-byte field in list 36 filled through Utf8StringToInteger(16); the logical type is
     * STRING over an integer physical type, the minimum is the empty string and the max slot holds
     * a pattern string rather than a number.
     */
    private static ConfigurationParameter createUTF8Text(String parameterName, int index, String defaultValue) throws NoSuchTypeConverterException {
        return new ConfigurationParameter(
            										parameterName,
            										LogicalType.STRING, 
            										PhysicalType.INTEGER,
            										getRWIOOperations(), 
            										new Utf8StringToInteger(16),
            										36, 
            										index, 
            										0, 
            										16, 
            										0,
            										defaultValue, 
            										"", 
            										"[U+00-U+FF]{16}"
        );
    }
}
