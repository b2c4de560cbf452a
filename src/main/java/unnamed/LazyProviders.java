package unnamed;

/** Makes a LazyValue of a provider: the value is asked for on first use, once, and kept. */
public final class LazyProviders {
    public static LazyValue lazy(ValueProvider provider) {
        return new LazyValue() {
            private volatile boolean initialized;
            private Object value;

            @Override
            public Object getValue() {
                if (!initialized) {
                    synchronized (this) {
                        if (!initialized) {
                            value = provider.get();
                            initialized = true;
                        }
                    }
                }
                return value;
            }

            @Override
            public boolean isInitialized() {
                return initialized;
            }
        };
    }
}
