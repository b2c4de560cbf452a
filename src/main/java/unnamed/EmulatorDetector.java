package unnamed;

import android.os.Build;

/** Tells whether the app runs on an emulator, from the build's fingerprint, model and product. */
public abstract class EmulatorDetector {
    public static boolean isEmulator(boolean checkProduct) {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        if (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || model.contains("google_sdk") || model.contains("Emulator")
                || model.contains("Android SDK built for x86")) {
            return true;
        }
        String product = String.valueOf(Build.PRODUCT);
        return checkProduct && (product.contains("sdk") || product.contains("emulator"));
    }
}
