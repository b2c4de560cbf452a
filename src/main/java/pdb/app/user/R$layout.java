package pdb.app.user;

/**
 * Holds layout resource IDs, type byte 0x0d, passed to inflation calls. Some names are spelled as
 * declared, such as fragmnet_user_premium, fragment_uesr_database_info, fragment_home_connetct_tab
 * and sheet_irl_swither. References must match those spellings, or the build will not resolve
 * them.
 */
public final class R$layout {
    public static final int fragment_app_setting = 0x7f0d0056;
    public static final int fragment_balance_setting = 0x7f0d0057;
    public static final int fragment_coin_transactions = 0x7f0d005e;
    public static final int fragment_container_irl_filter = 0x7f0d0062;
    public static final int fragment_database_profile_list_page = 0x7f0d0064;
    public static final int fragment_database_profile_page = 0x7f0d0065;
    public static final int fragment_follow_list = 0x7f0d006e;
    public static final int fragment_home_connetct_tab = 0x7f0d0076;
    public static final int fragment_home_user_profile = 0x7f0d0079;
    public static final int fragment_irl_feed_preference = 0x7f0d0082;
    public static final int fragment_irl_friend_filter = 0x7f0d0083;
    public static final int fragment_irl_geo_filter = 0x7f0d0084;
    public static final int fragment_leave_user_audio = 0x7f0d0087;
    public static final int fragment_manage_account = 0x7f0d0088;
    public static final int fragment_manage_country = 0x7f0d008a;
    public static final int fragment_my_community_info = 0x7f0d008c;
    public static final int fragment_my_joined_community = 0x7f0d008d;
    public static final int fragment_pdb_page_contributors = 0x7f0d0091;
    public static final int fragment_pdb_page_contributors_pager = 0x7f0d0092;
    public static final int fragment_pdb_page_introduce = 0x7f0d0093;
    public static final int fragment_post_replies_of_user = 0x7f0d0098;
    public static final int fragment_posts_of_user = 0x7f0d009a;
    public static final int fragment_profile_bio_detail = 0x7f0d009b;
    public static final int fragment_profile_community = 0x7f0d009c;
    public static final int fragment_profile_detail = 0x7f0d009d;
    public static final int fragment_profile_edit_bio = 0x7f0d009e;
    public static final int fragment_profile_edit_from = 0x7f0d009f;
    public static final int fragment_profile_edit_username = 0x7f0d00a0;
    public static final int fragment_profile_personality = 0x7f0d00a3;
    public static final int fragment_profile_pick_personality = 0x7f0d00a4;
    public static final int fragment_push_notify_manager = 0x7f0d00a5;
    public static final int fragment_setting_customize_tabs = 0x7f0d00ac;
    public static final int fragment_story_editor = 0x7f0d00b6;
    /**
     * Three story feed layouts exist: the plain feed, the pager and the pager_perf variant. Each
     * has its own ID, so swapping the constant changes which layout file is inflated.
     */
    public static final int fragment_story_feeds = 0x7f0d00b7;
    public static final int fragment_story_feeds_pager = 0x7f0d00b8;
    public static final int fragment_story_feeds_pager_perf = 0x7f0d00b9;
    public static final int fragment_uesr_database_info = 0x7f0d00bb;
    public static final int fragment_user_about_me = 0x7f0d00bc;
    public static final int fragment_user_education = 0x7f0d00bd;
    public static final int fragment_user_follow_list = 0x7f0d00be;
    public static final int fragment_user_hobbies = 0x7f0d00bf;
    public static final int fragment_user_hobbies_tab = 0x7f0d00c0;
    public static final int fragment_user_irl_tab = 0x7f0d00c1;
    public static final int fragment_user_moments_tab = 0x7f0d00c2;
    public static final int fragment_user_profession = 0x7f0d00c3;
    public static final int fragment_user_profile_setting = 0x7f0d00c4;
    public static final int fragment_user_visit_status_list = 0x7f0d00c5;
    public static final int fragmnet_user_premium = 0x7f0d00c9;
    public static final int item_add_profile_card = 0x7f0d00cf;
    public static final int item_image_profile_card = 0x7f0d00f3;
    public static final int item_irl_guide = 0x7f0d00f8;
    public static final int item_language_picker = 0x7f0d00fb;
    public static final int item_moment_removed = 0x7f0d0100;
    public static final int item_pdb_page_save = 0x7f0d0108;
    public static final int item_pdb_page_vote = 0x7f0d0109;
    public static final int item_personality_feed = 0x7f0d010a;
    public static final int item_premium_list_content = 0x7f0d0113;
    public static final int item_premium_profile_card = 0x7f0d0114;
    public static final int item_profile_feed = 0x7f0d0118;
    public static final int item_profile_feed_compose = 0x7f0d0119;
    public static final int item_profile_story = 0x7f0d011c;
    public static final int item_push_notifications = 0x7f0d011e;
    public static final int item_unknown_moment = 0x7f0d012c;
    public static final int item_user_activity_pdb_page = 0x7f0d012e;
    public static final int item_user_collection_folder = 0x7f0d012f;
    public static final int item_user_collection_folder_with_author = 0x7f0d0130;
    public static final int item_user_create_pdb_page = 0x7f0d0131;
    public static final int item_user_typing = 0x7f0d0132;
    public static final int item_user_weekly_info = 0x7f0d0134;
    public static final int layout_total_sort_and_list = 0x7f0d0137;
    public static final int merge_profile_all_vote = 0x7f0d0190;
    public static final int merge_profile_mbti_vote = 0x7f0d0191;
    public static final int sheet_degree_level = 0x7f0d01dc;
    public static final int sheet_graduation_year = 0x7f0d01dd;
    public static final int sheet_irl_feed_filter = 0x7f0d01e1;
    public static final int sheet_irl_like_upgrade = 0x7f0d01e2;
    public static final int sheet_irl_swither = 0x7f0d01e3;
    public static final int sheet_language_picker = 0x7f0d01e4;
    public static final int view_community_empty_to_create = 0x7f0d020a;
    public static final int view_irl_be_friends = 0x7f0d0213;
    public static final int view_irl_reply_type_picker = 0x7f0d0214;
    public static final int view_pdb_page_action = 0x7f0d021a;
    public static final int view_pdb_page_created = 0x7f0d021b;
    public static final int view_pdb_page_not_created = 0x7f0d021c;
    public static final int view_player_user_info = 0x7f0d021e;
    public static final int view_profile_choose = 0x7f0d0221;
    public static final int view_profile_tab = 0x7f0d0222;
    public static final int view_story_match_info = 0x7f0d0229;
    public static final int view_user_collection_summary = 0x7f0d0231;
    public static final int view_user_moments_empty = 0x7f0d0232;
    public static final int view_visiter_header = 0x7f0d0233;

    /**
     * The private constructor stops instantiation; the class only holds constants.
     */
    private R$layout() {}
}
