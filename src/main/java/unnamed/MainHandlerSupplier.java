/*
 * Supplies the handler stored in HandlerHolder and fails fast with NullPointerException if that
 * handler has not been set.
 */
package unnamed;

import android.os.Handler;

public final class MainHandlerSupplier implements ProvidedValueSupplier {
    public static Handler getMainHandler() {
        Handler handler = HandlerHolder.handler;
        java.util.Objects.requireNonNull(handler);
        return handler;
    }

    @Override
    public final Object supply() {
        return getMainHandler();
    }
}
