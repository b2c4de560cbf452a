package unnamed;

/** What a BoundInvoker calls later: invokeWith runs the target's call with the bound flag and argument. */
public interface InvokeTarget {
    Object invoke(boolean flag, InvokeArgument argument);

    static Object invokeWith(InvokeTarget target, boolean flag, InvokeArgument argument) {
        return target.invoke(flag, argument);
    }
}
