package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Captures a target and two arguments so the call to invokeWith can be deferred and run through
 * the Function0 interface.
 */
public class BoundInvoker implements Function0 {
    public final InvokeTarget instance;
    public final boolean param1;
    public final InvokeArgument param2;

    public BoundInvoker(InvokeTarget instance, boolean param1, InvokeArgument param2) {
        this.instance = instance;
        this.param1 = param1;
        this.param2 = param2;
    }

    @Override
    public Object invoke() {
        return InvokeTarget.invokeWith(this.instance, this.param1, this.param2);
    }
}
