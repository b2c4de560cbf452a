package unnamed;

/** The fallback {@link Selector}: it applies to every method and ranks below any other selector. */
public final class DefaultSelector implements Selector {
    @Override
    public Selection resolve(Constants javaMethod) {
        return new Selection(javaMethod, this);
    }

    @Override
    public boolean isApplicable(Constants javaMethod) {
        return true;
    }

    @Override
    public int getRank(Constants javaMethod) {
        return Integer.MIN_VALUE;
    }
}
