package unnamed;

public final class DefaultConfiguredHandle extends LiteMessageBuilder implements MessageInfoProvider {
    // The token only distinguishes this constructor and is ignored.
    public DefaultConfiguredHandle(BuilderToken token) {
        // Delegates so both constructors build the same default message.
        this();
    }

    public DefaultConfiguredHandle() {
        super(ConfigMessage.getDefaultInstance());
    }
}
