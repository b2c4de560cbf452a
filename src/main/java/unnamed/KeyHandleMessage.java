/*
 * Protobuf lite message holding one ByteString handle, with bitField0 beside it. A static
 * initializer creates and registers the default instance, and every other entry point builds on
 * it: newBuilder, parseFrom and parser all go through that instance and its dynamicMethod.
 * setHandle is static and writes the field of the given message directly.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

public final class KeyHandleMessage extends GeneratedMessage implements MessageInfoProvider {
    private static final KeyHandleMessage DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private int bitField0;
    private ByteString handle;

    static {
        KeyHandleMessage keyHandleMessage = new KeyHandleMessage();
        DEFAULT_INSTANCE = keyHandleMessage;
        // Registration lets the runtime find the default instance by class, so it must happen
        // before any parse or builder call.
        registerDefaultInstance(KeyHandleMessage.class, keyHandleMessage);
    }

    public KeyHandleMessage() {
        // The default handle is the empty ByteString, not null, so a freshly built message reports
        // an empty handle.
        ByteString byteSequence = ByteString.EMPTY;
        this.handle = byteSequence;
    }

    public static KeyHandleMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyHandleMessage parseFrom(
            ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Parsing uses DEFAULT_INSTANCE as the prototype that decides which message type the bytes
        // become.
        return (KeyHandleMessage) GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static void setHandle(KeyHandleMessage msg, ByteString handle) {
        msg.handle = handle;
    }

    // Dispatches the generated-message operations selected by the ordinal of the kind.
    @Override
    public final Object dynamicMethod(unnamed.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Case numbers follow the ordinal order of MethodToInvoke, so reordering that enum would
        // change which object each request receives.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new KeyHandleMessage();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile, so a parser created under the lock
                // is visible to other threads, and the second read inside the lock stops two
                // threads from each creating one.
                Parser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (KeyHandleMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            ReflectionParser reflectionParser = new ReflectionParser(DEFAULT_INSTANCE);
                            PARSER = reflectionParser;
                            messageParser = reflectionParser;
                        }
                    }
                }
                return messageParser;
        }
        // Any ordinal above 6 has no operation and is rejected here.
        throw new UnsupportedOperationException();
    }

    public final int getBitField0() {
        return this.bitField0;
    }

    public final ByteString getHandle() {
        return this.handle;
    }

    /** This message's builder (protobuf's lite Builder over the default instance). */
    public static final class Builder extends GeneratedMessageLite.Builder implements MessageInfoProvider {
        public Builder(Object token) {
            // The token argument is ignored, and every builder starts from the default instance.
            super(DEFAULT_INSTANCE);
        }
    }
}
