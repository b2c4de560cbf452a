package unnamed;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Caller for declarations that cannot be invoked; it reports no parameters and a void return.
 */
public final class UnsupportedCallable implements ReflectionCaller {

    public static final UnsupportedCallable INSTANCE = new UnsupportedCallable();

    @Override
    public Object call(Object[] args) {
        Intrinsics.i(args, "args");
        // Always throws, even for an empty args array.
        throw new UnsupportedOperationException("call/callBy are not supported for this declaration.");
    }

    @Override
    public List a() {
        return CollectionsKt.m();
    }

    @Override
    public Type getReturnType() {
        Class cls = Void.TYPE;
        Intrinsics.h(cls, "TYPE");
        return cls;
    }

    @Override
    public Void getMember() {
        return null;
    }
}
