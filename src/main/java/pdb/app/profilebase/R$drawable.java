package pdb.app.profilebase;

/**
 * Drawable resource ids; the class is only a holder and cannot be instantiated.
 */
public final class R$drawable {
    private R$drawable() {
    }

    /**
     * Each value is an int handle passed to resource lookups, not a pixel or color value.
     */
    public static final int backtrans_30_radius_4 = 0x7f08018f;
    public static final int backtrans_30_radius_8_no_left_bottom = 0x7f080191;
    public static final int bg_01_rounded_4 = 0x7f080192;
    public static final int bg_03_rounded_4 = 0x7f080193;
    public static final int bg_add_imaga = 0x7f080196;
    public static final int bg_feed_action_icon = 0x7f0801b2;
    public static final int bg_filter_tab_indicator = 0x7f0801b4;
    public static final int bg_gray_02_s_r8 = 0x7f0801b8;
    public static final int bg_image_label = 0x7f0801bd;
    public static final int bg_label = 0x7f0801cb;
    public static final int bg_online_members = 0x7f0801d6;
    public static final int bg_pb_link = 0x7f0801d7;
    public static final int bg_sheet_20 = 0x7f0801e9;
    public static final int bg_solid_white_55_s_r4 = 0x7f0801eb;
    public static final int content_press_bg = 0x7f08022b;
    public static final int divider_profile_cast = 0x7f080231;
    public static final int fg_happy_bubble_input = 0x7f080239;
    public static final int fg_online_user_input = 0x7f08023e;
    public static final int gradient_category_grid = 0x7f080242;
    public static final int gradient_user_online_bottom_mask = 0x7f080246;
    public static final int ic_fill_indicator_arrow = 0x7f0802dd;
    public static final int ic_profile_play = 0x7f08036d;
    public static final int ic_small_comment = 0x7f0803a9;
    public static final int ic_small_favorite = 0x7f0803aa;
    public static final int img_light = 0x7f080427;
    public static final int img_pitfalls = 0x7f08043d;
    public static final int img_study = 0x7f080452;
    public static final int online_dot_6 = 0x7f080548;
    /**
     * The name is used as it stands; renaming the field without renaming the drawable breaks
     * lookups.
     */
    public static final int quato_h18 = 0x7f080557;
}
