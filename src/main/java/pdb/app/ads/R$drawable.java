package pdb.app.ads;

/**
 * Drawable ids for the ad label and profile ad backgrounds.
 */
public final class R$drawable {
    public static final int bg_ad_label = 0x7f080195;
    public static final int bg_profile_wall_ad = 0x7f0801df;

    private R$drawable() {
    }
}
