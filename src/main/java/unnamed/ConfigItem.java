/*
 * A protobuf lite message with no fields of its own. One shared default instance is registered
 * with the runtime when the class loads, and newMutable creates a new instance on each call.
 */
package unnamed;

/** ProtoConfig's repeated item message; the sources give none of its fields. */
public final class ConfigItem extends FieldlessMessage {
    private static final ConfigItem DEFAULT_INSTANCE = new ConfigItem();

    static {
        registerDefaultInstance(ConfigItem.class, DEFAULT_INSTANCE);
    }

    public static ConfigItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMutable() {
        return new ConfigItem();
    }
}
