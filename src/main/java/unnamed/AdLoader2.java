package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

/**
 * An ad loader (AdLoadAction runs its load later): no ad service is rebuilt, so a load gives no ad
 * and tells the callback so.
 */
public class AdLoader2 {
    public static Object load(AdLoader2 loader, AdContext context, ContentOptions request, CoroutineScope scope, AdCallback callback) {
        loader.load(context, request, scope, callback);
        return Unit.INSTANCE;
    }

    public void load(AdContext context, ContentOptions request, CoroutineScope scope, AdCallback callback) {
        callback.onNoAd();
    }
}
