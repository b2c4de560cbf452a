package unnamed;

/**
 * A message class that ProtoWrapper's schema names among its payload messages; the sources give
 * none of its fields.
 */
public final class ListedPayload extends FieldlessMessage {
    private static final ListedPayload DEFAULT_INSTANCE = new ListedPayload();

    static {
        registerDefaultInstance(ListedPayload.class, DEFAULT_INSTANCE);
    }

    public static ListedPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMutable() {
        return new ListedPayload();
    }
}
