package unnamed;

public interface VarargInvocable extends kotlin.Function, kotlin.jvm.internal.FunctionBase {
    Object invoke(Object... args);
}
