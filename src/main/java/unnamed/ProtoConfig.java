/*
 * Protobuf lite message that holds configuration fields. A shared default instance is registered
 * when the class loads, and the runtime uses the dynamicMethod dispatcher to get initialization
 * status, schema info, new instances, builders and the parser. The parser is created once and
 * lazily, using double-checked locking on a volatile field.
 */
package unnamed;

import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

public final class ProtoConfig extends ProtoMessage implements MessageInfoProvider {

        private static volatile Parser PARSER;
        private static final ProtoConfig DEFAULT_INSTANCE = new ProtoConfig();

        private int bitField0;
        private boolean enabled;
        private double ratio;
        private int count;
        private boolean verbose;
        private boolean strict;
        private boolean hidden;
        private boolean cached;
        private String name = "";
        private String label = "";
        /**
         * Defaults to 4 rather than 0, so an unset kind reads as 4.
         */
        private int kind = 4;
        /**
         * Both repeated fields start as the shared empty protobuf list rather than a fresh list
         * per message.
         */
        private Internal.ProtobufList items = ProtoMessage.emptyProtobufList();
        private String address = "";
        private String token = "";
        private Internal.ProtobufList entries = ProtoMessage.emptyProtobufList();

        static {
                // Registers the default instance with the runtime as soon as the class loads,
                // before any instance can be parsed or built.
                ProtoMessage.registerDefaultInstance(ProtoConfig.class, DEFAULT_INSTANCE);
        }

        public static ProtoConfig getDefaultInstance() {
                return DEFAULT_INSTANCE;
        }

        @Override
        public final Object dynamicMethod(unnamed.MethodToInvoke method, Object arg0, Object arg1) {
                // Dispatches on the ordinal of the requested method. Any ordinal outside 0 to 6
                // throws UnsupportedOperationException.
                switch (method.ordinal()) {
                        case 0:
                                // Returns 1, so the message always counts as initialized because
                                // it has no required-field check.
                                return (byte) 1;
                        case 1:
                                return null;
                        case 2:
                                // The object array, together with the info string, describes the
                                // fields to the runtime, including the two verifiers and the
                                // ConfigItem element type.
                                Object[] objects = new Object[]{"", "", "", ConfigKindVerifier.INSTANCE, "", "", "", "", "", "", ConfigItem.class, "", "", EntryKindVerifier.INSTANCE, "", "", "", ""};
                                String info = "";
                                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, info, objects);
                        case 3:
                                // New empty mutable instance, separate from the shared default.
                                return new ProtoConfig();
                        case 4:
                                // Builder starting from the default state.
                                return new ProtoConfigBuilder(null);
                        case 5:
                                return DEFAULT_INSTANCE;
                        case 6:
                                // Reads the volatile field once, then takes the class lock only if
                                // it is still null. The recheck inside the lock stops two threads
                                // from both creating a parser.
                                Parser parser = PARSER;
                                if (parser == null) {
                                        synchronized (ProtoConfig.class) {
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
}
