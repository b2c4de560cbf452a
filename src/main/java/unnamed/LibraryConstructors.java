package unnamed;

import java.lang.reflect.Constructor;

/**
 * Calls a constructor that a served library keeps package-private (Play services' parcel classes,
 * which only their own creators make), for the parcel creators under unnamed that rebuild them.
 */
public final class LibraryConstructors {
    public static <T> T newInstance(Class<T> type, Class<?>[] parameterTypes, Object... args) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't make " + type.getName(), e);
        }
    }
}
