/*
 * Function adapter that casts its argument to a schema node entry and passes it, with the stored
 * function name, to Bindings.S.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class FunctionBinding implements Function1 {
    public final String functionName;

    public FunctionBinding(String functionName) {
        this.functionName = functionName;
    }

    @Override
    public Object invoke(Object obj) {
        return Bindings.S(this.functionName, (Schema.Node.Entry) obj);
    }
}
