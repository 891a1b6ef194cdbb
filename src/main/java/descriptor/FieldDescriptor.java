/*
 * Pairs a field name with a map from annotation type to annotation instance; two descriptors are
 * equal when both the name and the map are equal, and hashCode combines the same two parts so that
 * equal descriptors hash alike.
 */
package descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;
    
    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }
    
    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }
    
    /**
     * Looks the annotation up by its class key and returns null when the key is absent; the
     * unchecked cast relies on each map value being an instance of its own key.
     */
    public final <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
        return (T) this.properties.get(annotationClass);
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FieldDescriptor)) return false;
        FieldDescriptor that = (FieldDescriptor) other;
        return !this.name.equals(that.name) ? false : this.properties.equals(that.properties);
    }
    
    @Override
    public final int hashCode() {
        int result = this.name.hashCode();
        result = result * 31 + this.properties.hashCode();
        return result;
    }
    
    @Override
    public final String toString() {
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
