package pdb.app.ads;

/**
 * Attribute arrays for obtainStyledAttributes; each index constant points into its array.
 */
public final class R$styleable {
    // NativeAdsView 相关属性
    public static final int[] NativeAdsView = {
            0x7f040044, 0x7f040045, 0x7f040046, 0x7f040273, 0x7f040469
    };
    /**
     * Indices 0 to 4 match the array order adAutoLoad, adAutoRefreshSecond, adEMRC, fixedSize,
     * optionalEMRC; reorder both together or lookups read the wrong attribute.
     */
    public static final int NativeAdsView_adAutoLoad = 0;
    public static final int NativeAdsView_adAutoRefreshSecond = 1;
    public static final int NativeAdsView_adEMRC = 2;
    public static final int NativeAdsView_fixedSize = 3;
    public static final int NativeAdsView_optionalEMRC = 4;

    private R$styleable() {
    }
}
