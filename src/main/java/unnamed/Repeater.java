/*
 * Calls fn repeatedly. After each call the accumulator turns the current input and result into the
 * next input. The loop stops when the accumulator returns null or when maxCount calls have run,
 * and the last result is returned.
 */
package unnamed;

import java.io.IOException;

public abstract class Repeater {
    public static Object iterateUntilNull(int maxCount, Object initialValue, ThrowingFunction fn, Accumulator2 accumulator) throws IOException {
        // A maxCount of zero or less still makes exactly one call.
        if (maxCount < 1) {
            return fn.apply(initialValue);
        }

        Object lastResult;
        do {
            Object result = fn.apply(initialValue);
            lastResult = result;
            Object nextValue = accumulator.next(initialValue, lastResult);
            if (nextValue == null) {
                break;
            }
            // With maxCount 3 and an accumulator that never returns null, fn runs three times.
            int remaining = maxCount - 1;
            if (remaining < 1) {
                break;
            }
            initialValue = nextValue;
            maxCount = remaining;
        } while (true);

        return lastResult;
    }
}
