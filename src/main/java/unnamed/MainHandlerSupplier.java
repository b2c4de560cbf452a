package unnamed;

import android.os.Handler;

public final class MainHandlerSupplier implements ValueSupplier {
    public static Handler getMainHandler() {
        Handler handler = HandlerHolder.handler;
        NullGuard.requireNonNull(handler);
        return handler;
    }

    @Override
    public final Object supply() {
        return getMainHandler();
    }
}
