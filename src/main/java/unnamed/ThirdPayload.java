package unnamed;

/** ProtoWrapper's payload message of oneof case 3; the sources give none of its fields. */
public final class ThirdPayload extends FieldlessMessage {
    private static final ThirdPayload DEFAULT_INSTANCE = new ThirdPayload();

    static {
        registerDefaultInstance(ThirdPayload.class, DEFAULT_INSTANCE);
    }

    public static ThirdPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMutable() {
        return new ThirdPayload();
    }
}
