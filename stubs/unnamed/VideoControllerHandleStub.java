// Stand-in for the Google Mobile Ads SDK's mediation video controller handle stub (its internals
// are not served by any registry): makes a binder into a VideoControllerHandle.
package unnamed;

import android.os.IBinder;

public final class VideoControllerHandleStub {
    private VideoControllerHandleStub() {
    }

    public static VideoControllerHandle asInterface(IBinder binder) {
        return binder == null ? null : () -> binder;
    }
}
