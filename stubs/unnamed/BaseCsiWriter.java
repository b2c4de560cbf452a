// Stand-in for the CSI (client-side instrumentation) ping writer base of the Play services ads
// SDK's internals (not served by any registry), which unnamed.CsiParamsCopier extends: it holds the
// executor, client, URL builder and context it is made with and the ping's parameter map; it sends
// no ping, as no ads SDK is served and no ad loads.
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.zzr;
import com.google.android.gms.ads.nonagon.util.logging.csi.CsiUrlBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public abstract class BaseCsiWriter {
    protected final Map params = new HashMap();
    private final Executor executor;
    private final zzr client;
    private final CsiUrlBuilder urlBuilder;
    private final Context context;

    protected BaseCsiWriter(Executor executor, zzr client, CsiUrlBuilder urlBuilder, Context context) {
        this.executor = executor;
        this.client = client;
        this.urlBuilder = urlBuilder;
        this.context = context;
    }
}
