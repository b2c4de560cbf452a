package unnamed;

/** RenderSettingsBundler's switch, an ads SDK flag: render settings are written unless it is on (off by default). */
public final class AdFlags {
    public static final FeatureFlag SKIP_RENDER_SETTINGS = FeatureFlag.defineBoolean("gads:skip_render_settings:enabled", false);
}
