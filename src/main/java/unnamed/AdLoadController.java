package unnamed;

import java.util.function.BooleanSupplier;

/**
 * Keeps the last response of an ad load (AdLoadCallbackAdapter stores it) and the listener told of
 * it; asks whether the app is in the background.
 */
public final class AdLoadController {
    private final AdLoadListener listener;
    private final BooleanSupplier appBackgrounded;
    private AdResponse response;

    public AdLoadController(AdLoadListener listener, BooleanSupplier appBackgrounded) {
        this.listener = listener;
        this.appBackgrounded = appBackgrounded;
    }

    public static void setResponse(AdLoadController controller, AdResponse response) {
        controller.response = response;
    }

    public static boolean isAppBackgrounded(AdLoadController controller) {
        return controller.appBackgrounded.getAsBoolean();
    }

    public static AdLoadListener getListener(AdLoadController controller) {
        return controller.listener;
    }
}
