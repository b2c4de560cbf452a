/*
 * A message without fields whose shared default instance is registered when the class loads.
 * defaultInstance returns that shared object, while newMutable builds a fresh one on each call.
 */
package unnamed;

/** SettingsProto's details message; the sources give none of its fields. */
public final class DetailsValue extends FieldlessMessage {
    private static final DetailsValue DEFAULT_INSTANCE = new DetailsValue();

    static {
        registerDefaultInstance(DetailsValue.class, DEFAULT_INSTANCE);
    }

    public static DetailsValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMutable() {
        return new DetailsValue();
    }
}
