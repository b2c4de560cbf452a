package pdb.app.common;

/**
 * Dimension resource ids; read through Resources to get pixel sizes.
 */
public final class R$dimen {
    public static final int defaultItemSpace = 0x7f070094;
    public static final int feedEndMargin = 0x7f0700d0;
    public static final int user_item_cover_size = 0x7f0703a7;

    private R$dimen() {
    }
}
