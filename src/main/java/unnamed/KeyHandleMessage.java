package unnamed;

public final class KeyHandleMessage extends GeneratedMessageBase implements MessageInfoProvider {
    private static final KeyHandleMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private ByteSequence handle;

    static {
        KeyHandleMessage keyHandleMessage = new KeyHandleMessage();
        DEFAULT_INSTANCE = keyHandleMessage;
        registerDefaultInstance(KeyHandleMessage.class, keyHandleMessage);
    }

    public KeyHandleMessage() {
        ByteSequence byteSequence = ByteSequence.EMPTY;
        this.handle = byteSequence;
    }

    public static KeyHandleMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyHandleMessage parseFrom(
            ByteSequence data, ExtensionLookup extensionRegistry)
            throws MessageParseException {
        return (KeyHandleMessage) GeneratedMessageBase.parseMessage(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageParser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static void setHandle(KeyHandleMessage msg, ByteSequence handle) {
        msg.handle = handle;
    }

    // Dispatches the generated-message operations selected by the ordinal of the kind.
    @Override
    public final Object dynamicMethod(MethodKind methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", ""};
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new KeyHandleMessage();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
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
        throw new UnsupportedOperationException();
    }

    public final int getBitField0() {
        return this.bitField0;
    }

    public final ByteSequence getHandle() {
        return this.handle;
    }
}
