package unnamed;

/** ProtoWrapper's payload message of oneof case 4; the sources give none of its fields. */
public final class FourthPayload extends FieldlessMessage {
    private static final FourthPayload DEFAULT_INSTANCE = new FourthPayload();

    static {
        registerDefaultInstance(FourthPayload.class, DEFAULT_INSTANCE);
    }

    public static FourthPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMutable() {
        return new FourthPayload();
    }
}
