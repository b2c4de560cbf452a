package unnamed;

/** ProtoWrapper's payload message of oneof case 2; the sources give none of its fields. */
public final class SecondPayload extends FieldlessMessage {
    private static final SecondPayload DEFAULT_INSTANCE = new SecondPayload();

    static {
        registerDefaultInstance(SecondPayload.class, DEFAULT_INSTANCE);
    }

    public static SecondPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMutable() {
        return new SecondPayload();
    }
}
