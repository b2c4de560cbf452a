/*
 * Keeps one shared default instance, registered when the class loads, and returns it as the
 * default. Each new build gets a fresh mutable instance.
 */
package unnamed;

/** ProtoWrapper's other message field; the sources give none of its fields. */
public final class ExtraMessage extends FieldlessMessage {
    private static final ExtraMessage DEFAULT_INSTANCE = new ExtraMessage();

    static {
        registerDefaultInstance(ExtraMessage.class, DEFAULT_INSTANCE);
    }

    public static ExtraMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMutable() {
        return new ExtraMessage();
    }
}
