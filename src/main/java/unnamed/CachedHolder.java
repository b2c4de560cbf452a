package unnamed;

/** Gets a provider's value once and gives it on every get (dagger's DoubleCheck, for ComponentImpl's Holder fields). */
public final class CachedHolder implements Holder {
    private static final Object UNSET = new Object();
    private final Provider7 provider;
    private volatile Object value = UNSET;

    private CachedHolder(Provider7 provider) {
        this.provider = provider;
    }

    public static Holder of(Provider7 provider) {
        return new CachedHolder(provider);
    }

    @Override
    public Object get() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;
                if (result == UNSET) {
                    result = provider.get();
                    value = result;
                }
            }
        }
        return result;
    }
}
