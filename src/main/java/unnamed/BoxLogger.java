package unnamed;

import android.util.Log;

/** The debug log of a box parser, tagged with the logging class's simple name. */
public final class BoxLogger {
    private final String tag;

    private BoxLogger(String tag) {
        this.tag = tag;
    }

    public static BoxLogger getLogger(Class<?> owner) {
        return new BoxLogger(owner.getSimpleName());
    }

    public void debug(String message) {
        Log.d(tag, message);
    }
}
