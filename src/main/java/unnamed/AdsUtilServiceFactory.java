/*
 * Builds a new AdsUtilService on each get call from a context and a util object pulled from two
 * injected providers.
 */
package unnamed;

import android.content.Context;

public final class AdsUtilServiceFactory implements InstanceFactory {
    public final InstanceProvider contextProvider;
    public final InstanceProvider utilProvider;

    public AdsUtilServiceFactory(InstanceProvider contextProvider, InstanceProvider utilProvider) {
        this.contextProvider = contextProvider;
        this.utilProvider = utilProvider;
    }

    @Override
    public final Object get() {
        // Both providers are read on every call, and a provider that supplies another type makes
        // the cast throw ClassCastException.
        Context context = (Context) this.contextProvider.get();
        com.google.android.gms.ads.internal.util.zzg util = (com.google.android.gms.ads.internal.util.zzg) this.utilProvider.get();
        return new AdsUtilService(context, util);
    }
}
