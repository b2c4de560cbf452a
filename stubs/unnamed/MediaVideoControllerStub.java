// Stand-in for the Google Mobile Ads SDK's media-view video controller stub (its internals are not
// served by any registry): makes a binder into a MediaVideoController.
package unnamed;

import android.os.IBinder;

public final class MediaVideoControllerStub {
    private MediaVideoControllerStub() {
    }

    public static MediaVideoController asInterface(IBinder binder) {
        return binder == null ? null : () -> binder;
    }
}
