/*
 * Turns a float count of seconds into short display text. Two shared implementations live in the
 * nested DurationFormatters singleton and are re-exposed as interface constants. Both write values
 * above 60 as zero-padded minutes:seconds and smaller values as whole seconds followed by a double
 * quote. They differ only at and below one second.
 */
package pdb.app.base.wigets.post;

import unnamed.Intrinsics;

public interface TimeFormatter {
    /**
     * These constants re-export the singleton and its two formatters so callers can reach them
     * through the interface alone.
     */
    DurationFormatters FORMATTERS = DurationFormatters.INSTANCE;
    TimeFormatter durationFormatter = DurationFormatters.durationFormatter;
    TimeFormatter compactFormatter = DurationFormatters.compactFormatter;

    String formatLabel(float f);

    String formatDuration(float f);

    public static final class DurationFormatters  {
        public static final DurationFormatters INSTANCE = new DurationFormatters();
        public static final TimeFormatter durationFormatter = new TimeFormatter() {
            @Override
            public String formatDuration(float time) {
                // Exactly 60 is not above the threshold, so it prints as 60" rather than 01:00.
                if (time > 60.0f) {
                    // Worked example: 125.7 gives minute 2.095 and second 5.7, each truncated and
                    // padded, yielding 02:05.
                    float minute = time / 60;
                    float second = time % 60;
                    StringBuilder result = new StringBuilder();
                    // Padding tests the unrounded float, so 9.9 minutes still pads to 09; from 100
                    // minutes on the field simply grows wider.
                    if (minute < 10) {
                        result.append("0");
                    }
                    result.append((int) minute);
                    result.append(":");
                    if (second < 10) {
                        result.append("0");
                    }
                    result.append((int) second);
                    String ss = result.toString();
                    Intrinsics.h(ss, "toString(...)");
                    return ss;
                } else {
                    // Math.floor before the int cast changes the result only for negative input,
                    // e.g. -0.5 becomes -1" instead of 0".
                    String ss = ((int) (float) Math.floor(time)) + "\"";
                    Intrinsics.h(ss, "toString(...)");
                    return ss;
                }
            }

            @Override
            public String formatLabel(float value) {
                return null;
            }
        };
        public static final TimeFormatter compactFormatter = new TimeFormatter() {
            @Override
            public String formatDuration(float time) {
                // Anything at or below one second, including zero and negatives, comes back as the
                // bare string 1 with no quote mark.
                if (time <= 1.0f) {
                    return "1";
                } else if (time > 60.0f) {
                    float minute = time / 60;
                    float second = time % 60;
                    StringBuilder result = new StringBuilder();
                    if (minute < 10) {
                        result.append("0");
                    }
                    result.append((int) minute);
                    result.append(":");
                    if (second < 10) {
                        result.append("0");
                    }
                    result.append((int) second);
                    String ss = result.toString();
                    Intrinsics.h(ss, "toString(...)");
                    return ss;
                } else {
                    // A plain int cast truncates, so 45.9 prints as 45"; negative values never
                    // reach this branch.
                    String ss = ((int) time) + "\"";
                    Intrinsics.h(ss, "toString(...)");
                    return ss;
                }
            }

            @Override
            public String formatLabel(float value) {
                return null;
            }
        };

        /**
         * Returns the same static instance every time, so all callers share one formatter object.
         */
        public TimeFormatter getDurationFormatter() {
            return durationFormatter;
        }

        public TimeFormatter getCompactFormatter() {
            return compactFormatter;
        }
    }
}
