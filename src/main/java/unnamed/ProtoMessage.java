package unnamed;

/**
 * Base of the lite messages that take dynamicMethod by number, the method's ordinal plus one
 * (ProtoConfig3, SettingsMessage), or by unnamed.MethodToInvoke (ProtoConfig), on GeneratedMessage.
 */
public abstract class ProtoMessage extends GeneratedMessage {
    @Override
    public Object dynamicMethod(unnamed.MethodToInvoke method, Object arg0, Object arg1) {
        return dynamicMethod(method.ordinal() + 1, arg0, arg1);
    }

    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        throw new UnsupportedOperationException();
    }

    /** The messages' parser: protobuf's parser over a message's default instance. */
    public static final class DefaultInstanceParser extends DefaultInstanceBasedParser {
        public DefaultInstanceParser(ProtoMessage defaultInstance) {
            super(defaultInstance);
        }
    }
}
