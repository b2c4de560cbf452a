package unnamed;

/** Provides an AdServiceImpl's first switch, leaked services: the ads flag's value (no default is given: off). */
public final class LeakedServicesProvider implements InstanceProvider {
    public static final FeatureFlag LEAKED_SERVICES = FeatureFlag.defineBoolean("gads:leaked_services:enabled", false);

    @Override
    public Boolean get() {
        return (Boolean) LEAKED_SERVICES.getValue();
    }
}
