package pdb.app.user;

/**
 * Holds drawable resource IDs, type byte 0x08. The values are assigned at build time, so code
 * should refer to these names and never store or compare the raw numbers. A rebuild can move an
 * entry, for example bg_irl_add from 0x7f0801c1 to another index.
 */
public final class R$drawable {
    public static final int activity_icon_bg = 0x7f080104;
    public static final int backtrans_20_radius_8 = 0x7f08018d;
    public static final int bg_action_button = 0x7f080194;
    public static final int bg_add_with_ring = 0x7f080197;
    public static final int bg_black_tran_30_r55 = 0x7f08019c;
    public static final int bg_feed_action = 0x7f0801b1;
    public static final int bg_feed_story_top = 0x7f0801b3;
    public static final int bg_get_my_wings_tips = 0x7f0801b5;
    public static final int bg_gradient_content_bt = 0x7f0801b7;
    public static final int bg_irl_add = 0x7f0801c1;
    public static final int bg_irl_card_premium = 0x7f0801c2;
    public static final int bg_irl_feed_reply = 0x7f0801c5;
    public static final int bg_irl_label = 0x7f0801c6;
    public static final int bg_irl_match = 0x7f0801c7;
    public static final int bg_irl_reply_img = 0x7f0801c8;
    public static final int bg_irl_switcher_border = 0x7f0801c9;
    public static final int bg_irl_view_arrow = 0x7f0801ca;
    public static final int bg_profile_line_dash = 0x7f0801dd;
    public static final int bg_soul_plant = 0x7f0801ec;
    public static final int bg_story_reply = 0x7f0801ef;
    public static final int bg_summary_overlay = 0x7f0801f1;
    public static final int bg_user_action = 0x7f0801f3;
    public static final int bg_user_profile_action_border = 0x7f0801f8;
    public static final int bg_visitor_mask = 0x7f0801fd;
    public static final int border_circle_1dp = 0x7f080201;
    public static final int border_user_character = 0x7f080207;
    public static final int fg_irl_feed_action = 0x7f08023c;
    public static final int fg_irl_match = 0x7f08023d;
    public static final int gradient_profile_bottom = 0x7f080244;
    public static final int gradient_profile_top = 0x7f080245;
    /**
     * There are two default cover variants. Choosing the wrong constant still compiles but shows a
     * different image, because any int passes where a drawable ID is expected.
     */
    public static final int ic_default_cover = 0x7f0802b9;
    public static final int ic_default_cover_with_green = 0x7f0802ba;
    public static final int ic_irl_type_checked = 0x7f080316;
    public static final int ic_loading_story = 0x7f080323;
    public static final int ic_meet_filter = 0x7f08032e;
    public static final int ic_meet_review = 0x7f08032f;
    public static final int ic_music = 0x7f080340;
    public static final int ic_music_off = 0x7f080341;
    public static final int ic_others = 0x7f08034d;
    public static final int ic_pdb_page_access = 0x7f080352;
    public static final int ic_pdb_page_write = 0x7f080353;
    public static final int ic_premium_check = 0x7f080366;
    public static final int ic_premium_checked = 0x7f080367;
    public static final int ic_profile_like = 0x7f08036b;
    public static final int ic_profile_message = 0x7f08036c;
    public static final int ic_shuffle = 0x7f0803a5;
    public static final int ic_style = 0x7f0803bb;
    public static final int ic_user_interest_dot = 0x7f0803e0;
    public static final int img_alert_report = 0x7f080409;
    public static final int img_app_review_girl = 0x7f08040a;
    public static final int img_app_review_heart = 0x7f08040b;
    public static final int img_cd = 0x7f080412;
    public static final int img_connect_activity_stories = 0x7f080417;
    public static final int img_connect_soul_planet = 0x7f080418;
    public static final int img_create_pdb_page = 0x7f080419;
    public static final int img_dark_pdbpage = 0x7f08041a;
    public static final int img_irl_lgbtq_bg = 0x7f080422;
    public static final int img_irl_lgbtq_popup = 0x7f080423;
    public static final int img_irl_welcome_back_boot = 0x7f080426;
    public static final int img_light_pdbpage = 0x7f080428;
    public static final int img_pa = 0x7f08043a;
    public static final int img_soul_bubble = 0x7f08044a;
    public static final int img_story_editor_bottom = 0x7f08044d;
    public static final int img_story_editor_top = 0x7f08044e;
    public static final int img_story_loading = 0x7f08044f;
    public static final int irl_card_border = 0x7f080459;
    public static final int irl_color_border = 0x7f08045a;
    public static final int irl_profile_default_cover = 0x7f08045b;
    public static final int iv_irl_type_uncheck = 0x7f08045c;
    public static final int online_dot_no_border = 0x7f080549;

    /**
     * The private constructor stops instantiation; the class only holds constants.
     */
    private R$drawable() {}
}
