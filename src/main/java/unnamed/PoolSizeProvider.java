package unnamed;

/** Provides an AdServiceImpl's pool size: the ads flag's value (no default is given: 0). */
public final class PoolSizeProvider implements InstanceProvider {
    public static final FeatureFlag POOL_SIZE = FeatureFlag.defineInt("gads:service_pool_size", 0);

    @Override
    public Integer get() {
        return (Integer) POOL_SIZE.getValue();
    }
}
