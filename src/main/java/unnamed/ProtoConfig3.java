/*
 * Protobuf-lite message with a label, a list of entries and an enabled flag. One shared default
 * instance is registered with the runtime when the class loads. dynamicMethod answers the
 * runtime's requests: a new message, a builder, the message info that references ProtoEntry, the
 * default instance, a parser created once, and a constant byte.
 */
package unnamed;

import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

public final class ProtoConfig3 extends ProtoMessage implements MessageInfoProvider {
    /**
     * Each builder starts from the shared default instance. The constructor that takes a
     * MethodToSwitchTable ignores it, and dynamicMethod calls that constructor with null.
     */
    public static final class Builder extends ProtoMessage.Builder implements MessageInfoProvider {
        public Builder(MethodToSwitchTable constructorMarker) {
            this();
        }

        public Builder() {
            super(ProtoConfig3.getDefaultInstance());
        }
    }

    /**
     * Created before the static block runs, so the registration there sees a non-null instance.
     */
    private static final ProtoConfig3 DEFAULT_INSTANCE = new ProtoConfig3();
    private int bitField0_;
    private String label_ = "";
    private Internal.ProtobufList entries_ = ProtoMessage.emptyProtobufList();
    private boolean enabled_;
    /**
     * Volatile so that a parser set by one thread inside the lock is fully visible to threads that
     * read it without the lock.
     */
    private static volatile Parser PARSER;

    static {
        ProtoMessage.registerDefaultInstance(ProtoConfig3.class, DEFAULT_INSTANCE);
    }

    public static ProtoConfig3 getDefaultInstance() {
        return ProtoConfig3.DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int v, Object arg, Object extra) {
        // v is 1-based and is shifted to index SWITCH_MAP. A v of 0 or beyond the table throws
        // ArrayIndexOutOfBoundsException, and mapped values other than 1 to 6 reach the default.
        switch(MethodToSwitchTable.SWITCH_MAP[v - 1]) {
            case 1: {
                return new ProtoConfig3();
            }
            case 2: {
                return new Builder(null);
            }
            case 3: {
                Object[] objects = {"", "", "", ProtoEntry.class, ""};
                return ProtoMessage.newMessageInfo(ProtoConfig3.DEFAULT_INSTANCE, "", objects);
            }
            case 4: {
                return ProtoConfig3.DEFAULT_INSTANCE;
            }
            case 5: {
                Parser parser_ = ProtoConfig3.PARSER;
                if(parser_ == null) {
                    Class lock = ProtoConfig3.class;
                    synchronized(lock) {
                        // Read again under the lock, so two threads that both saw null create only
                        // one parser.
                        parser_ = ProtoConfig3.PARSER;
                        if(parser_ == null) {
                            parser_ = new ProtoMessage.DefaultInstanceParser(ProtoConfig3.DEFAULT_INSTANCE);
                            ProtoConfig3.PARSER = parser_;
                        }
                    }
                }
                return parser_;
            }
            case 6: {
                // Returns 1 whatever arg and extra hold.
                return (byte)1;
            }
            default: {
                // Throwing null raises a NullPointerException.
                throw null;
            }
        }
    }

    /**
     * Never null on a fresh instance, since the field starts as a string literal.
     */
    public final String getLabel() {
        return this.label_;
    }
}
