package pdb.app.ads;

/**
 * Dimension resource id for the banner ad height.
 */
public final class R$dimen {

    public static final int ad_banner_height = 0x7f070051;

    private R$dimen() {
    }
}
