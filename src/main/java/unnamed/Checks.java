/*
 * Static guards that throw standard exceptions and otherwise return their input. The two
 * checkNotNull overloads differ only in the message. areEqual treats two nulls as equal and
 * otherwise calls first.equals(second). checkParam hands off to NullChecks.checkParameter.
 */
package unnamed;

/** Argument checks: each throws when its condition fails and otherwise hands the value back. */
public abstract class Checks {
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static Object checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return value;
    }

    public static String checkNotEmpty(String value) {
        // Both null and "" fail here, while a string of only spaces passes.
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static int checkIndex(int index, int size, String name) {
        // Valid indices run from 0 to size - 1, so size 0 rejects every index. For size 3, index 3
        // throws "name (3) must be in [0, 3)".
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(name + " (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Kotlin's parameter null check: throws when the named parameter is null. */
    public static void checkParam(Object value, String paramName) {
        NullChecks.checkParameter(value, paramName);
    }
}
