/*
 * Pairs a name with a map of properties keyed by class. create builds one with an empty map.
 * getAnnotation looks up a class in that map and casts the value it finds. Equality and hashing
 * use both the name and the map.
 */
package app.descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(Map properties, String name) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor create(String typeName) {
        return new FieldDescriptor(Collections.emptyMap(), typeName);
    }

    /**
     * Returns null when the class is not a key; a stored value that is not an Annotation throws
     * ClassCastException.
     */
    public final Annotation getAnnotation(Class clazz) {
        return (Annotation) this.properties.get(clazz);
    }

    @Override
    public final boolean equals(Object obj) {
        FieldDescriptor other;
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        other = (FieldDescriptor) obj;
        if (!(this.name.equals(other.name) && this.properties.equals(other.properties))) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("FieldDescriptor{name=");
        builder.append(this.name);
        builder.append(", properties=");
        // Only the map's values are printed, not its keys.
        builder.append(this.properties.values());
        builder.append('}');
        return builder.toString();
    }
}
