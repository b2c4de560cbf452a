package unnamed;

/** AdsUtilHelper's base: holds the parameters and the ads SDK's util. */
public abstract class AdsUtilBase {
    public final AdsParams params;
    public final com.google.android.gms.ads.internal.util.zzg util;

    public AdsUtilBase(AdsParams params, com.google.android.gms.ads.internal.util.zzg util) {
        this.params = params;
        this.util = util;
    }
}
