package unnamed;

/** ProtoWrapper's attached message (its has-bit field); the sources give none of its fields. */
public final class AttachedMessage extends FieldlessMessage {
    private static final AttachedMessage DEFAULT_INSTANCE = new AttachedMessage();

    static {
        registerDefaultInstance(AttachedMessage.class, DEFAULT_INSTANCE);
    }

    public static AttachedMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMutable() {
        return new AttachedMessage();
    }
}
