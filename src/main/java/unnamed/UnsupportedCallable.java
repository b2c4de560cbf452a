/*
 * Kotlin reflection Caller for declarations that cannot be invoked: call always throws
 * UnsupportedOperationException, and the caller reports no parameters, a void return type and no
 * underlying member.
 */
package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.calls.Caller;
import java.util.List;

public final class UnsupportedCallable implements Caller {

    public static final UnsupportedCallable INSTANCE = new UnsupportedCallable();

    @Override
    public Object call(Object[] args) {
        // args is passed to Intrinsics.i before the exception is thrown.
        Intrinsics.i(args, "args");
        throw new UnsupportedOperationException("call/callBy are not supported for this declaration.");
    }

    @Override
    public List getParameterTypes() {
        return CollectionsKt.emptyList();
    }

    @Override
    public Type getReturnType() {
        // Void.TYPE is the primitive void class, not java.lang.Void.
        Class cls = Void.TYPE;
        Intrinsics.h(cls, "TYPE");
        return cls;
    }

    @Override
    public Member getMember() {
        return null;
    }

    @Override
    public boolean isBoundInstanceCallWithValueClasses() {
        return false;
    }
}
