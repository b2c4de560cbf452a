package unnamed;

/** What SdkInternalProvider builds: the ads SDK internal its provider gives. */
public final class InternalAdsWrapper {
    public final com.google.android.gms.ads.internal.zzk adsInternal;

    public InternalAdsWrapper(com.google.android.gms.ads.internal.zzk adsInternal) {
        this.adsInternal = adsInternal;
    }
}
