package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler that MainHandlerSupplier provides.
 */
public final class HandlerHolder {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private HandlerHolder() {
    }
}
