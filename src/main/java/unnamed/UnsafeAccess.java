/*
 * Gets the JVM's Unsafe instance once, by reflection on its private static theUnsafe field, and
 * offers raw object reads and writes at a field offset. The offset must come from the target's
 * class: nothing here checks it.
 */
package unnamed;

import java.lang.reflect.Field;
import sun.misc.Unsafe;

/** Reads and writes an object field at a field offset, as protobuf's package-private UnsafeUtil does. */
public final class UnsafeAccess {
    private static final Unsafe UNSAFE = load();

    private UnsafeAccess() {
    }

    private static Unsafe load() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            // Runs during static initialization, so a failed lookup makes the class unusable.
            throw new IllegalStateException(e);
        }
    }

    public static Object getObject(Object target, long offset) {
        return UNSAFE.getObject(target, offset);
    }

    public static void putObject(Object target, long offset, Object value) {
        UNSAFE.putObject(target, offset, value);
    }
}
