package unnamed;

/** Provides an AdServiceImpl's second switch, the XSS module: the ads flag's value (no default is given: off). */
public final class XssModuleProvider implements InstanceProvider {
    public static final FeatureFlag XSS_MODULE = FeatureFlag.defineBoolean("gads:xss_module:enabled", false);

    @Override
    public Boolean get() {
        return (Boolean) XSS_MODULE.getValue();
    }
}
