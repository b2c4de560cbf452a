package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor;
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassKind;
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionInvokeDescriptor;

/**
 * kotlin-reflect's FunctionInvokeDescriptor.Factory and FunctionClassKind.Companion for
 * {@link FunctionClassMemberScope}: Kotlin can't reach their static instances, whose fields bear
 * the names of their own classes (kotlin-reflect ships without Kotlin metadata).
 */
public final class FunctionClassSupport {
    private FunctionClassSupport() {
    }

    /** The invoke function of a function class, suspending or not. */
    public static FunctionInvokeDescriptor createInvokeFunction(FunctionClassDescriptor functionClass, boolean isSuspend) {
        return FunctionInvokeDescriptor.Factory.create(functionClass, isSuspend);
    }

    /** The kind of a function class (Function, SuspendFunction, KFunction, ...). */
    public static FunctionClassKind functionKind(FunctionClassDescriptor functionClass) {
        return FunctionClassKind.Companion.getFunctionClassKind(functionClass.getFunctionTypeKind());
    }
}
