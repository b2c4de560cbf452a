package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Base of the lite messages that the sources name as field messages but give no fields for: a
 * message with an empty schema ("\u0000\u0000": no flags, no fields) on GeneratedMessage.
 */
public abstract class FieldlessMessage extends GeneratedMessage implements MessageInfoProvider {
    protected abstract FieldlessMessage defaultInstance();

    protected abstract FieldlessMessage newMutable();

    @Override
    public final Object dynamicMethod(unnamed.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(defaultInstance(), "\u0000\u0000", null);
            case NEW_MUTABLE_INSTANCE:
                return newMutable();
            case NEW_BUILDER:
                return new GeneratedMessageLite.Builder(defaultInstance()) {
                };
            case GET_DEFAULT_INSTANCE:
                return defaultInstance();
            default:
                return new ReflectionParser(defaultInstance());
        }
    }
}
