/*
 * Keeps one default ItemMessage, registered with the base class when the class loads; the base
 * class asks for that instance or for fresh mutable ones to fill.
 */
package unnamed;

/** ItemListMessage's repeated item message; the sources give none of its fields. */
public final class ItemMessage extends FieldlessMessage {
    private static final ItemMessage DEFAULT_INSTANCE = new ItemMessage();

    static {
        registerDefaultInstance(ItemMessage.class, DEFAULT_INSTANCE);
    }

    public static ItemMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMutable() {
        return new ItemMessage();
    }
}
