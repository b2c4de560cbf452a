/*
 * Logging and assertion helpers whose tags all get a fixed prefix. Whether LogConfig.isEnabled()
 * is true picks the path: Logcat debug output plus running the caller's block, or forwarding to
 * the logger LogConfig supplies. The $default variants fill in a no-op block when the caller
 * omitted one.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import android.util.Log;

public abstract class Log2 {
    /**
     * These two flags are only read through their getters; the methods here decide by
     * LogConfig.isEnabled() instead.
     */
    public static boolean debugMode;
    public static boolean loggingEnabled = true;

    public static final void check(boolean condition, String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        if(!condition) {
            // With logging enabled a failed check throws. Example: tag "Nav", msg "x" gives the
            // message prefix+"Nav::x".
            if(LogConfig.isEnabled()) {
                StringBuilder tagBuilder = new StringBuilder();
                tagBuilder.append("TheRouter::");
                tagBuilder.append(tag);
                throw new IllegalArgumentException(tagBuilder.toString() + "::" + msg);
            }

            // With logging disabled a failed check is only passed to LogConfig's logger as
            // prefixed tag and msg.
            Function2 logger = LogConfig.getLogger();
            StringBuilder tagBuilder = new StringBuilder();
            tagBuilder.append("TheRouter::");
            tagBuilder.append(tag);
            logger.invoke(tagBuilder.toString(), msg);
        }
    }

    public static final boolean isDebugMode() {
        return Log2.debugMode;
    }

    public static final boolean isLoggingEnabled() {
        return Log2.loggingEnabled;
    }

    public static final void log(String tag, String msg, Function0 block) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(block, "block");
        // The block runs only on this path, after the debug line is written.
        if(LogConfig.isEnabled()) {
            StringBuilder tagBuilder = new StringBuilder();
            tagBuilder.append("TheRouter::");
            tagBuilder.append(tag);
            Log.d(tagBuilder.toString(), msg);
            block.invoke();
            return;
        }

        // On this path the block is not run; only tag and msg reach LogConfig's logger.
        Function2 logger = LogConfig.getLogger();
        StringBuilder tagBuilder = new StringBuilder();
        tagBuilder.append("TheRouter::");
        tagBuilder.append(tag);
        logger.invoke(tagBuilder.toString(), msg);
    }

    public static void log$default(String tag, String msg, Function0 block, int mask, Object unused) {
        // Bit 4 of the mask marks the third argument as omitted, so the shared no-op block
        // replaces it.
        if((mask & 4) != 0) {
            block = EmptyLogBlock.INSTANCE;
        }

        Log2.log(tag, msg, block);
    }

    public static final void logIfEnabled(String tag, String msg, Function0 block) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(block, "block");
        // Unlike log(), nothing at all happens when logging is disabled.
        if(LogConfig.isEnabled()) {
            StringBuilder tagBuilder = new StringBuilder();
            tagBuilder.append("TheRouter::");
            tagBuilder.append(tag);
            Log.d(tagBuilder.toString(), msg);
            block.invoke();
        }
    }

    public static void logIfEnabled$default(String tag, String msg, Function0 block, int mask, Object unused) {
        if((mask & 4) != 0) {
            block = EmptyLogIfEnabledBlock.INSTANCE;
        }

        Log2.logIfEnabled(tag, msg, block);
    }

    public static final void setDebugMode(boolean debugMode) {
        Log2.debugMode = debugMode;
    }
}
