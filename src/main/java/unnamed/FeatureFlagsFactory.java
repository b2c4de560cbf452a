package unnamed;

/**
 * The values of {@link ConfigHolder}'s switches (a Play services flag set, which no registry
 * serves): no source gives a default, so both stay off.
 */
public final class FeatureFlagsFactory implements ConfigFlags {
    @Override
    public boolean primaryEnabled() {
        return false;
    }

    @Override
    public boolean secondaryEnabled() {
        return false;
    }
}
