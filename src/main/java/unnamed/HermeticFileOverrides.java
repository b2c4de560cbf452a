package unnamed;

import java.util.Map;

/** Flag values that a file on the device overrides, by flag name. */
public final class HermeticFileOverrides {
    public final Map<String, String> overrides;

    public HermeticFileOverrides(Map<String, String> overrides) {
        this.overrides = overrides;
    }
}
