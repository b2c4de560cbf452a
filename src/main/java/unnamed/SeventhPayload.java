package unnamed;

/** ProtoWrapper's payload message of oneof case 7; the sources give none of its fields. */
public final class SeventhPayload extends FieldlessMessage {
    private static final SeventhPayload DEFAULT_INSTANCE = new SeventhPayload();

    static {
        registerDefaultInstance(SeventhPayload.class, DEFAULT_INSTANCE);
    }

    public static SeventhPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMutable() {
        return new SeventhPayload();
    }
}
