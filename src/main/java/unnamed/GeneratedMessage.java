package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Base of the generated lite messages here: protobuf's GeneratedMessageLite, whose dynamicMethod
 * the messages take by MethodKind (the same order as protobuf's MethodToInvoke).
 */
public abstract class GeneratedMessage extends GeneratedMessageLite {
    public abstract Object dynamicMethod(MethodKind methodKind, Object arg0, Object arg1);

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        return dynamicMethod(MethodKind.values()[method.ordinal()], arg0, arg1);
    }

    /** The messages' parser: protobuf's parser over a message's default instance. */
    public static final class ReflectionParser extends DefaultInstanceBasedParser {
        public ReflectionParser(GeneratedMessageLite defaultInstance) {
            super(defaultInstance);
        }
    }
}
