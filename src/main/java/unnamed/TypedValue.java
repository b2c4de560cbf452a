/*
 * Pairs a Class with a value, both fixed at construction. The marker constructor and the static of
 * factory both delegate to the two-argument constructor.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class TypedValue {
    public final Class type;
    public final Object value;

    public TypedValue(Class type, Object value) {
        this.type = type;
        this.value = value;
    }

    public TypedValue(Class type, Object value, DefaultConstructorMarker access) {
        this(type, value);
    }

    public static TypedValue of(Class type, Object value) {
        return new TypedValue(type, value);
    }

    public final Class getType() {
        return type;
    }

    public final Object getValue() {
        return value;
    }
}
