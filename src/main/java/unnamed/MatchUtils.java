package unnamed;

/** Helpers of the matchers that read numbers (kotlinx-datetime's parser helpers). */
public final class MatchUtils {
    private MatchUtils() {
    }

    /** The ASCII digits between start and end as an int; null if any is not a digit or it overflows. */
    public static Integer parseInt(CharSequence value, int start, int end) {
        if (start >= end) {
            return null;
        }
        int result = 0;
        for (int i = start; i < end; i++) {
            char c = value.charAt(i);
            if (c < '0' || c > '9' || result > (Integer.MAX_VALUE - (c - '0')) / 10) {
                return null;
            }
            result = result * 10 + (c - '0');
        }
        return result;
    }

    /** Sets the value through the setter: null on success, Conflicting if another value is set. */
    public static MatchResult matchResult(Setter setter, Object builder, int value) {
        Object conflicting = setter.trySetWithoutReassigning(builder, value);
        return conflicting == null ? null : new MatchResult.Conflicting(conflicting);
    }
}
