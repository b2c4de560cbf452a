package unnamed;

/** Holds one given instance (dagger's InstanceFactory, for the Holder fields of ComponentImpl). */
public final class FixedHolder implements Holder {
    public final Object instance;

    private FixedHolder(Object instance) {
        this.instance = instance;
    }

    public static Holder of(Object instance) {
        return new FixedHolder(instance);
    }

    @Override
    public Object get() {
        return instance;
    }
}
