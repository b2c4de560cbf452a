package pdb.app.profilebase;

/**
 * Layout resource ids for inflation; the class is only a holder and cannot be instantiated.
 */
public final class R$layout {
    private R$layout() {
    }

    /**
     * Values share the 0x7f0d type byte, which separates layouts from ids and drawables with
     * similar low bits.
     */
    public static final int dialog_pa_confirm = 0x7f0d004d;
    public static final int fragment_add_or_edit_analysis = 0x7f0d0050;
    public static final int fragment_all_categories = 0x7f0d0053;
    public static final int fragment_analysis_vote_edit_main = 0x7f0d0055;
    public static final int fragment_board_detail = 0x7f0d005b;
    public static final int fragment_category = 0x7f0d005c;
    public static final int fragment_comment_reply_detail = 0x7f0d0060;
    public static final int fragment_comments_detail = 0x7f0d0061;
    public static final int fragment_create_new_post = 0x7f0d0063;
    public static final int fragment_explore_boards = 0x7f0d006d;
    public static final int fragment_online_users_detail = 0x7f0d008f;
    public static final int fragment_online_users_interest_detail = 0x7f0d0090;
    public static final int fragment_post_comment_reply_detail = 0x7f0d0096;
    public static final int fragment_post_comments_detail = 0x7f0d0097;
    public static final int fragment_post_to_board_list = 0x7f0d0099;
    public static final int fragment_profile_list_detail = 0x7f0d00a1;
    public static final int fragment_profile_list_wiki_detail = 0x7f0d00a2;
    public static final int fragment_sheet_board_wiki_detail = 0x7f0d00ad;
    public static final int fragment_sheet_join_board = 0x7f0d00b0;
    public static final int fragment_vote_break_down = 0x7f0d00c6;
    public static final int item_board = 0x7f0d00d4;
    public static final int item_board_weekly_leader = 0x7f0d00d8;
    public static final int item_category_grid = 0x7f0d00da;
    public static final int item_category_view_all = 0x7f0d00db;
    public static final int item_collapse_rule = 0x7f0d00e2;
    public static final int item_comment = 0x7f0d00e4;
    public static final int item_comment_reply = 0x7f0d00e5;
    public static final int item_comment_without_profile = 0x7f0d00e6;
    public static final int item_create_post_add_image = 0x7f0d00e8;
    public static final int item_create_post_picked_image = 0x7f0d00e9;
    public static final int item_explore_board = 0x7f0d00eb;
    public static final int item_filter_tab = 0x7f0d00ed;
    public static final int item_home_feed = 0x7f0d00f2;
    public static final int item_my_posted_analysis = 0x7f0d0103;
    public static final int item_post_comment = 0x7f0d010e;
    public static final int item_post_detail_ad = 0x7f0d010f;
    public static final int item_post_feed_ad = 0x7f0d0111;
    public static final int item_profile = 0x7f0d0115;
    public static final int item_profile_ad = 0x7f0d0116;
    public static final int item_profile_cast = 0x7f0d0117;
    public static final int item_profile_lists = 0x7f0d011a;
    public static final int item_recommend_category = 0x7f0d0120;
    public static final int item_share_to_user_loading = 0x7f0d0126;
    public static final int item_subcategory = 0x7f0d0129;
    public static final int item_user = 0x7f0d012d;
    public static final int item_user_visit = 0x7f0d0133;
    public static final int item_vote_break_down_info = 0x7f0d0135;
    public static final int item_vote_break_down_title = 0x7f0d0136;
    public static final int sheet_share_to = 0x7f0d01e8;
    public static final int view_add_new_analysis = 0x7f0d01f7;
    public static final int view_board_detail_rule_title = 0x7f0d01fc;
    public static final int view_comment_bottom_action_bar = 0x7f0d0204;
    public static final int view_comment_reply_source_content = 0x7f0d0206;
    public static final int view_comment_source_content = 0x7f0d0209;
    public static final int view_happy_bubble = 0x7f0d0210;
    public static final int view_pa_comment_empty = 0x7f0d0219;
    public static final int view_post_comment_empty = 0x7f0d0220;
    /**
     * The spelling psot is part of the resource name, so references must keep it unchanged.
     */
    public static final int view_psot_comment_source_content = 0x7f0d0223;
    public static final int view_refer_reply = 0x7f0d0225;
    /**
     * The spelling soure is part of the resource name, so references must keep it unchanged.
     */
    public static final int view_soure_report = 0x7f0d0227;
    public static final int view_top_bar_cover_info = 0x7f0d022b;
}
