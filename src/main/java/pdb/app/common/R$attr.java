package pdb.app.common;

/**
 * Attribute resource ids for this module; the values must match the entries in R$styleable arrays,
 * which list the same ids.
 */
public final class R$attr {
    public static final int UVIconBgColor = 0x7f040003;
    public static final int UVIconSize = 0x7f040004;
    public static final int UVShowOnlineTime = 0x7f040005;
    public static final int showLikeTextIfEmpty = 0x7f040511;
    public static final int voteIconSize = 0x7f040690;
    public static final int voteInActiveColor = 0x7f040691;
    public static final int votePaddingBottom = 0x7f040692;
    public static final int votePaddingTop = 0x7f040693;
    public static final int votePercentTextSize = 0x7f040694;
    public static final int voteTextSize = 0x7f040695;

    private R$attr() {
    }
}
