/*
 * Grows an array that a reflected field holds. The old elements and a collection's elements are
 * copied into a newly allocated array of the field's component type, which is then written back
 * through the inherited setter. A null field counts as an empty array.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;

public final class ArrayFieldAccessor extends FieldAccessor {
    public ArrayFieldAccessor(Object target, Field field, Class cls) {
        // The array class for cls comes from a zero-length array of it, so a String component
        // gives String[] as the field type passed to the parent.
        super(target, field, Array.newInstance((Class<?>) cls, 0).getClass());
    }

    public final void appendAll(Collection collection) {
        Object[] oldValue = (Object[]) getValue();
        // A null current value counts as length zero, so the field ends up holding only the
        // collection's elements.
        int oldOffset = oldValue == null ? 0 : oldValue.length;
        Object[] newValue = (Object[]) Array.newInstance(getComponentType(), collection.size() + oldOffset);
        if (oldValue != null) {
            System.arraycopy(oldValue, 0, newValue, 0, oldValue.length);
        }
        // New elements fill the slots after the old ones; with old [a, b] and a collection [x, y],
        // the result is [a, b, x, y].
        int index = oldOffset;
        for (Object newElement : collection) {
            newValue[index] = newElement;
            index++;
        }
        setValue(newValue);
    }

    public final void prependAll(Collection collection) {
        Object[] oldValue = (Object[]) getValue();
        int oldOffset = oldValue == null ? 0 : oldValue.length;

        Object[] newValue = (Object[]) Array.newInstance(getComponentType(), collection.size() + oldOffset);

        if (oldValue != null) {
            // The old elements shift right by collection.size(); with old [a, b] and a collection
            // [x], the result is [x, a, b].
            System.arraycopy(oldValue, 0, newValue, collection.size(), oldValue.length);
        }

        int index = 0;
        for (Object elem : collection) {
            newValue[index] = elem;
            index++;
        }

        setValue(newValue);
    }

    public final Class getComponentType() {
        // The component type comes from the field's declared type, not from its current value, so
        // it still works when the field is null.
        return getField().getType().getComponentType();
    }
}
