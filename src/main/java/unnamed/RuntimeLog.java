/*
 * Android logging helpers that prefix each tag with TRuntime. and check Log.isLoggable at the
 * matching level, 3 for debug through 6 for error, before formatting, so disabled levels skip the
 * string formatting entirely.
 */
package unnamed;

import android.util.Log;

public abstract class RuntimeLog {

    public static String tagFor(String tag) {
        return "TRuntime." + tag;
    }

    /**
     * The single argument is wrapped in a one-element array, so even an array argument fills only
     * the first format specifier.
     */
    public static void debug(String tag, String format, Object arg) {
        String fullTag = tagFor(tag);
        if (Log.isLoggable(fullTag, 3)) {
            Log.d(fullTag, String.format(format, new Object[]{arg}));
        }
    }

    public static void debugAll(String tag, String format, Object... args) {
        String fullTag = tagFor(tag);
        if (Log.isLoggable(fullTag, 3)) {
            Log.d(fullTag, String.format(format, args));
        }
    }

    public static void info(String tag, String format, Object arg) {
        String fullTag = tagFor(tag);
        if (Log.isLoggable(fullTag, 4)) {
            Log.i(fullTag, String.format(format, new Object[]{arg}));
        }
    }

    public static void warn(String tag, String format, Object arg) {
        String fullTag = tagFor(tag);
        if (Log.isLoggable(fullTag, 5)) {
            Log.w(fullTag, String.format(format, new Object[]{arg}));
        }
    }

    /**
     * The message is logged as given, without format expansion, together with the throwable's
     * stack trace.
     */
    public static void error(String tag, String message, Throwable th) {
        String fullTag = tagFor(tag);
        if (Log.isLoggable(fullTag, 6)) {
            Log.e(fullTag, message, th);
        }
    }
}
