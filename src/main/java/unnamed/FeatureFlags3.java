/*
 * Keeps the set of LottieFeatureFlag values that are switched on, in a HashSet.
 */
package unnamed;

import android.os.Build;

import com.airbnb.lottie.LottieFeatureFlag;
import com.airbnb.lottie.utils.Logger;

import java.util.HashSet;

public class FeatureFlags3 {
    public final HashSet enabledFeatures = new HashSet();

    public boolean setFeatureEnabled(LottieFeatureFlag feature, boolean enable) {
        if (enable) {
            // Enabling below the flag's minimum SDK is refused with a warning and false, e.g.
            // minimum 28 on SDK 26; disabling skips this check. Otherwise the result is true only
            // when the set changed.
            if (Build.VERSION.SDK_INT < feature.minRequiredSdkVersion) {
                Logger.warning(String.format("%s is not supported pre SDK %d", new Object[]{feature.name(), Integer.valueOf(feature.minRequiredSdkVersion)}));
                return false;
            }

            return enabledFeatures.add(feature);
        }
        return enabledFeatures.remove(feature);
    }

    public boolean isFeatureEnabled(LottieFeatureFlag feature) {
        return enabledFeatures.contains(feature);
    }
}
