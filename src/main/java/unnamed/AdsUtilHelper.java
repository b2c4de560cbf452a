/*
 * Passes its params and util object straight to AdsUtilBase and adds nothing.
 */
package unnamed;

public final class AdsUtilHelper extends AdsUtilBase
{

    public AdsUtilHelper(AdsParams params, com.google.android.gms.ads.internal.util.zzg util)
    {
        super(params, util);
    }
}
