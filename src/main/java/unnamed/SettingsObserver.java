/*
 * Content observer that forwards every change notification to a callback, delivered on the given
 * handler's thread.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class SettingsObserver extends ContentObserver {
    public final ObserverCallback callback;

    public SettingsObserver(ObserverCallback callback, Handler handler) {
        super(handler);
        this.callback = callback;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean z) {
        // The selfChange flag is ignored.
        callback.onChanged();
    }
}
