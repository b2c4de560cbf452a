/*
 * Captures a loader, an ad context, request options, a coroutine scope and a callback so that a
 * later no-argument call can start the load. invoke hands all five to the static AdLoader2.load
 * and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public class AdLoadAction implements Function0 {
    public final AdCallback callback;
    public final AdContext context;
    public final ContentOptions request;
    public final CoroutineScope scope;
    public final AdLoader2 loader;

    public AdLoadAction(AdLoader2 loader, AdContext context, ContentOptions request, CoroutineScope scope, AdCallback callback) {
        this.loader = loader;
        this.context = context;
        this.request = request;
        this.scope = scope;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        return AdLoader2.load(this.loader, this.context, this.request, this.scope, this.callback);
    }
}
