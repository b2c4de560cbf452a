/*
 * Message with three int fields, each with a presence bit in bitField0. A static block creates and
 * registers one default instance before any builder, parser or default request is served.
 * dynamicMethod answers framework requests by the ordinal of the requested method, and the static
 * apply helpers give outside code access to the private setters.
 */
package unnamed;

import com.google.protobuf.Parser;

public final class ThreeFieldMessage extends GeneratedMessage implements MessageInfoProvider {
    private static final ThreeFieldMessage DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int FIELD_ONE_NUMBER = 1;
    public static final int FIELD_TWO_NUMBER = 2;
    public static final int FIELD_THREE_NUMBER = 3;
    /**
     * Bit 1 marks field1, bit 2 field2 and bit 4 field3; setting field2 then field3 leaves 6.
     */
    private int bitField0;
    private int field1;
    private int field2;
    private int field3;

    static {
        ThreeFieldMessage defaultInstance = new ThreeFieldMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(ThreeFieldMessage.class, defaultInstance);
    }

    public final void setField1(int value) {
        // The presence bit is set even when value is 0, so an explicit zero stays distinguishable
        // from an unset field.
        this.bitField0 |= 0x00000001;
        this.field1 = value;
    }

    public final void setField2(int value) {
        this.bitField0 |= 0x00000002;
        this.field2 = value;
    }

    public final void setField3(int value) {
        this.bitField0 |= 0x00000004;
        this.field3 = value;
    }

    public static ThreeFieldMessageBuilder newBuilder() {
        return (ThreeFieldMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ThreeFieldMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Cases follow the declaration order of unnamed.MethodToInvoke.
    @Override
    public final Object dynamicMethod(unnamed.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"", "", "", ""};
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ThreeFieldMessage();
            case 4:
                return new ThreeFieldMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The volatile field is read once into a local and rechecked under the class lock,
                // so concurrent callers create only one ReflectionParser and all return the same
                // one.
                Parser PARSER = ThreeFieldMessage.PARSER;
                if (PARSER == null) {
                    synchronized (ThreeFieldMessage.class) {
                        PARSER = ThreeFieldMessage.PARSER;
                        if (PARSER == null) {
                            PARSER = new ReflectionParser(DEFAULT_INSTANCE);
                            ThreeFieldMessage.PARSER = PARSER;
                        }
                    }
                }
                return PARSER;
        }
        // Any ordinal beyond 6 ends here.
        throw new UnsupportedOperationException();
    }

    public static void applyField1(ThreeFieldMessage message, int value) {
        message.setField1(value);
    }

    public static void applyField2(ThreeFieldMessage message, int value) {
        message.setField2(value);
    }

    public static void applyField3(ThreeFieldMessage message, int value) {
        message.setField3(value);
    }
}
