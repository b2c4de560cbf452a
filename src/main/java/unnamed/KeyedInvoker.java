/*
 * Function bound to a fixed key. It passes that key, with each response payload argument, to
 * ChatRequests.apply.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class KeyedInvoker implements Function1 {
    public final String key;

    public KeyedInvoker(String str) {
        this.key = str;
    }

    @Override
    public Object invoke(Object obj) {
        return ChatRequests.apply(this.key, (ResponseTypes.ResponseEnvelope.ResponsePayload) obj);
    }
}
