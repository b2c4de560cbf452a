package unnamed;

/** ProtoWrapper's payload message of oneof case 8; the sources give none of its fields. */
public final class EighthPayload extends FieldlessMessage {
    private static final EighthPayload DEFAULT_INSTANCE = new EighthPayload();

    static {
        registerDefaultInstance(EighthPayload.class, DEFAULT_INSTANCE);
    }

    public static EighthPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMutable() {
        return new EighthPayload();
    }
}
