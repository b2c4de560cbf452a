package unnamed;

/** HolderPair's first holder: holds a value (none at first). */
public final class DefaultHolder implements Holder {
    public Object value;

    @Override
    public Object get() {
        return value;
    }
}
