/*
 * A field-less protobuf lite message whose single default instance is registered as the class
 * loads. defaultInstance returns that shared object, and newMutable returns a separate new one.
 */
package unnamed;

/** ConfigProto's config message; the sources give none of its fields. */
public final class ConfigValue extends FieldlessMessage {
    private static final ConfigValue DEFAULT_INSTANCE = new ConfigValue();

    static {
        registerDefaultInstance(ConfigValue.class, DEFAULT_INSTANCE);
    }

    public static ConfigValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMutable() {
        return new ConfigValue();
    }
}
