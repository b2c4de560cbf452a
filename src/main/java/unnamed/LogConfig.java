package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The router's log settings that Log2 reads: in debug mode (Log2.setDebugMode) messages go to
 * logcat and failed checks throw; otherwise they go to the logger, which drops them.
 */
public final class LogConfig {
    private static final Function2<String, String, Unit> logger = (tag, msg) -> Unit.INSTANCE;

    public static boolean isEnabled() {
        return Log2.isDebugMode();
    }

    public static Function2<String, String, Unit> getLogger() {
        return logger;
    }
}
