package unnamed;

public interface VarargInvocable extends FunctionType, FunctionArity {
    Object invoke(Object... args);
}
