/*
 * A message with no fields and one shared default instance, registered against its class in a
 * static block when the class loads; defaultInstance returns that shared object while newMutable
 * gives a fresh one.
 */
package unnamed;

/** ProtoConfig3's repeated entry message; the sources give none of its fields. */
public final class ProtoEntry extends FieldlessMessage {
    private static final ProtoEntry DEFAULT_INSTANCE = new ProtoEntry();

    static {
        registerDefaultInstance(ProtoEntry.class, DEFAULT_INSTANCE);
    }

    public static ProtoEntry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMutable() {
        return new ProtoEntry();
    }
}
