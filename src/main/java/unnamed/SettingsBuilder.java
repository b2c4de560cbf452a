package unnamed;

public final class SettingsBuilder extends ProtoBuilderBase implements ProtoMessageOrBuilder {
    /**
     * The builder argument is not used; every instance starts from the default message.
     */
    public SettingsBuilder(SettingsBuilderToken builder) {
        super(SettingsProto.defaultInstance());
    }

    public final SettingsBuilder setEnabled(boolean value) {
        // Must run before each write so the shared default instance is never modified.
        ensureMutable();
        SettingsProto.setEnabled((SettingsProto) this.message, value);
        return this;
    }

    public final SettingsBuilder setName(String value) {
        ensureMutable();
        SettingsProto.setName((SettingsProto) this.message, value);
        return this;
    }
}
