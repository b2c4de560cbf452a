package pdb.app.ads;

/**
 * Attribute ids; these values must equal the entries of NativeAdsView in R$styleable, in the same
 * order.
 */
public final class R$attr {
    public static final int adAutoLoad = 0x7f040044;
    public static final int adAutoRefreshSecond = 0x7f040045;
    public static final int adEMRC = 0x7f040046;
    public static final int fixedSize = 0x7f040273;
    public static final int optionalEMRC = 0x7f040469;

    private R$attr() {
    }
}
