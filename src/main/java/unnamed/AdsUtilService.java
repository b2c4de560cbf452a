package unnamed;

import android.content.Context;

/** What AdsUtilServiceFactory builds: the context with the ads SDK's util. */
public final class AdsUtilService {
    public final Context context;
    public final com.google.android.gms.ads.internal.util.zzg util;

    public AdsUtilService(Context context, com.google.android.gms.ads.internal.util.zzg util) {
        this.context = context;
        this.util = util;
    }
}
