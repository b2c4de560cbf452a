package unnamed;

/**
 * The values of {@link FeatureFlags}' switches (a Play services flag set, which no registry
 * serves): no source gives a default, so all stay off.
 */
public final class DefaultFlagValues implements FlagValues {
    @Override
    public boolean featureA() {
        return false;
    }

    @Override
    public boolean featureB() {
        return false;
    }

    @Override
    public boolean featureC() {
        return false;
    }

    @Override
    public boolean featureD() {
        return false;
    }

    @Override
    public boolean featureE() {
        return false;
    }

    @Override
    public boolean featureF() {
        return false;
    }

    @Override
    public boolean featureG() {
        return false;
    }
}
