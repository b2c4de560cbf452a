package unnamed;

import android.os.Build;

import java.util.HashSet;

public class FeatureFlags3 {
    public final HashSet enabledFeatures = new HashSet();

    public boolean setFeatureEnabled(Feature2 feature, boolean enable) {
        if (enable) {
            if (Build.VERSION.SDK_INT < feature.minRequiredSdkVersion) {
                Logger5.warning(String.format("%s is not supported pre SDK %d", new Object[]{feature.name(), Integer.valueOf(feature.minRequiredSdkVersion)}));
                return false;
            }

            return enabledFeatures.add(feature);
        }
        return enabledFeatures.remove(feature);
    }

    public boolean isFeatureEnabled(Feature2 feature) {
        return enabledFeatures.contains(feature);
    }
}
