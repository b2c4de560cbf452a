package unnamed;

/** HolderPair's second holder: gives the value of the holder it wraps. */
public final class WrappedHolder implements Holder {
    public final Holder wrapped;

    public WrappedHolder(Holder wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Object get() {
        return wrapped.get();
    }
}
