/*
 * Protobuf lite message holding a nested config, three int values, a long and a limit, which
 * answers the runtime's requests through dynamicMethod. One default instance is created and
 * registered with GeneratedMessageLite when the class loads. The parser and every builder are
 * built around that default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class ProtoConfig2 extends GeneratedMessage implements MessageInfoProvider {
    private int bitField;
    private NestedConfig nestedConfig;
    private int intValue1;
    private int intValue2;
    private int intValue3;
    private long longValue;
    private int limit;
    private static final ProtoConfig2 DEFAULT_INSTANCE = new ProtoConfig2();
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public static final int VALUE_5 = 5;
    public static final int VALUE_6 = 6;
    /**
     * Volatile so the unlocked first read in dynamicMethod sees only a fully built parser.
     */
    private static volatile Parser PARSER;

    public ProtoConfig2() {
        // Each new instance, the default one included, starts with limit 1000 instead of 0.
        this.limit = 1000;
    }

    public static ProtoConfig2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(unnamed.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Dispatches on the request's ordinal: 0 returns byte 1, 1 returns null, 2 builds message
        // info, 3 a new instance, 4 a builder, 5 the default instance and 6 the shared parser; any
        // other ordinal throws.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{"", "", FieldInfos.getVerifier(), "", "", "", "", ""};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoConfig2();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Parser is created lazily with double-checked locking.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoConfig2.class) {
                        // Read again under the lock so that two threads which both saw null create
                        // only one parser between them.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ReflectionParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoConfig2.class, DEFAULT_INSTANCE);
    }

    /** ProtoConfig2's builder (protobuf's lite Builder over its default instance). */
    public static final class Builder extends GeneratedMessageLite.Builder implements MessageInfoProvider {
        /**
         * Each builder starts from the shared default instance.
         */
        public Builder(MethodToSwitchTable token) {
            super(ProtoConfig2.getDefaultInstance());
        }
    }
}
