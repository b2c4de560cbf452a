/*
 * Provider whose own instance is a lazily created singleton, while each value it hands out is a
 * new ContextValue.
 */
package unnamed;

public final class ContextFactory implements Provider3 {
    /**
     * INSTANCE is created when Holder is first touched, on the first create() call.
     */
    public abstract static class Holder {
        public static final ContextFactory INSTANCE = new ContextFactory();

        public static ContextFactory getInstance() {
            return Holder.INSTANCE;
        }
    }

    public static ContextFactory create() {
        return Holder.getInstance();
    }

    public static ContextValue newInstance() {
        return new ContextValue();
    }

    /**
     * Returns a new ContextValue on every call, never a shared one.
     */
    @Override
    public ContextValue get() {
        return ContextFactory.newInstance();
    }
}
