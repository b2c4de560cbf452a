/*
 * One shared default instance is registered with the message runtime when the class loads.
 * getDefaultInstance and defaultInstance both return that instance, and only newMutable makes a
 * new one.
 */
package unnamed;

/** PayloadMessage's payload message; the sources give none of its fields. */
public final class PayloadContent extends FieldlessMessage {
    private static final PayloadContent DEFAULT_INSTANCE = new PayloadContent();

    static {
        registerDefaultInstance(PayloadContent.class, DEFAULT_INSTANCE);
    }

    public static PayloadContent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMutable() {
        return new PayloadContent();
    }
}
