package unnamed;

import java.lang.reflect.Field;

/** Reads and writes one field of an object by reflection; the value must be of the given type. */
public abstract class FieldAccessor {
    private final Object target;
    private final Field field;
    private final Class type;

    public FieldAccessor(Object target, Field field, Class type) {
        this.target = target;
        this.field = field;
        this.type = type;
        field.setAccessible(true);
    }

    public final Field getField() {
        return field;
    }

    public final Object getValue() {
        try {
            return type.cast(field.get(target));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void setValue(Object value) {
        try {
            field.set(target, type.cast(value));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
