package unnamed;

/** The argument a BoundInvoker binds for its target's call. */
public interface InvokeArgument {
}
