package unnamed;

import android.content.Context;

/** Readiness that ReadyStateSupplier asks for: ready once initialized with a context. */
public final class ReadyState {
    private static volatile Context context;

    private ReadyState() {
    }

    public static boolean isReady() {
        return context != null;
    }

    public static synchronized void initialize(Context given) {
        if (context == null && given != null) {
            Context app = given.getApplicationContext();
            context = app != null ? app : given;
        }
    }
}
