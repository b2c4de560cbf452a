package pdb.app.ads;

/**
 * Ad layout ids, assigned in the static block and therefore not compile-time constants.
 */
public final class R$layout {
    public static final int item_banner_ad;
    public static final int item_default_ad_view;
    public static final int item_post_detail_max_ad;
    public static final int item_post_feed_max_ad;
    public static final int item_profile_max_ad;

    static {
        item_banner_ad = 0x7f0d00d2;
        item_default_ad_view = 0x7f0d00ea;
        item_post_detail_max_ad = 0x7f0d0110;
        item_post_feed_max_ad = 0x7f0d0112;
        item_profile_max_ad = 0x7f0d011b;
    }

    private R$layout() {
    }
}
