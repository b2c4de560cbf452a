package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Base of the generated lite messages here: protobuf's GeneratedMessageLite, whose dynamicMethod
 * the messages take by the first commit's unnamed.MethodToInvoke (the same order as protobuf's MethodToInvoke).
 */
public abstract class GeneratedMessage extends GeneratedMessageLite {
    public abstract Object dynamicMethod(unnamed.MethodToInvoke methodKind, Object arg0, Object arg1);

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        return dynamicMethod(unnamed.MethodToInvoke.values()[method.ordinal()], arg0, arg1);
    }

    /** The messages' parser: protobuf's parser over a message's default instance. */
    public static final class ReflectionParser extends DefaultInstanceBasedParser {
        public ReflectionParser(GeneratedMessageLite defaultInstance) {
            super(defaultInstance);
        }
    }
}
