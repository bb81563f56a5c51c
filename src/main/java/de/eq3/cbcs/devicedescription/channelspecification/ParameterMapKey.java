/*
 * Map key made of a name and an optional subtype. Two keys are equal only when their names are
 * equal and their subtypes are both null or equal, so ParameterMapKey("X") differs from
 * ParameterMapKey("X", "effect").
 */
package de.eq3.cbcs.devicedescription.channelspecification;

/**
 * Key of a parameter map: the parameter's name and an optional subtype.
 */
public class ParameterMapKey {

    private final String name;
    private final String subtype;

    public ParameterMapKey(String name) {
        this(name, null);
    }

    public ParameterMapKey(String name, String subtype) {
        this.name = name;
        this.subtype = subtype;
    }

    public String getName() {
        return name;
    }

    public String getSubtype() {
        return subtype;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ParameterMapKey)) {
            return false;
        }
        ParameterMapKey key = (ParameterMapKey) other;
        return name.equals(key.name) && (subtype == null ? key.subtype == null : subtype.equals(key.subtype));
    }

    @Override
    public int hashCode() {
        // A null subtype adds 0 to the hash, which agrees with equals treating two null subtypes
        // as equal. A null name throws here and in equals.
        return 31 * name.hashCode() + (subtype == null ? 0 : subtype.hashCode());
    }
}
