/*
 * Lazy supplier that, on each get, takes the object from the stored provider and wraps it in a new
 * InternalAdsWrapper; the SdkModule argument is not kept.
 */
package unnamed;

public final class SdkInternalProvider implements LazySupplier {
    public final Provider3 provider;

    public SdkInternalProvider(SdkModule sdkModule, Provider3 provider3) {
        this.provider = provider3;
    }

    @Override
    public final Object get() {
        // The cast throws ClassCastException if the provider yields another type.
        com.google.android.gms.ads.internal.zzk adsInternal = (com.google.android.gms.ads.internal.zzk) this.provider.get();
        return new InternalAdsWrapper(adsInternal);
    }
}
