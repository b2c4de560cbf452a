// Stand-in for the native ad controller of the Play services ads SDK's internals (not served by any
// registry): its state keeps the screen it is given and the pending result for an Open Measurement
// session (none is pending, as no ad loads); createOmidSession makes no session, as no Open
// Measurement SDK is served.
package unnamed;

import com.google.common.util.concurrent.SettableFuture;

public final class NativeAdController {
    private final State state = new State();

    public static State getState(NativeAdController controller) {
        return controller.state;
    }

    public OmidSession createOmidSession(String vendor, boolean enabled) {
        return null;
    }

    public static final class State {
        private Screen screen;
        private SettableFuture pendingResult;

        public void setScreen(Screen screen) {
            this.screen = screen;
        }

        public SettableFuture getPendingResult() {
            return pendingResult;
        }
    }
}
