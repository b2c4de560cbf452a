package pdb.app.base;

/**
 * Holds int handles for drawable resources, one constant per drawable name, looked up through the
 * platform's Resources API rather than used as numbers in their own right. Code elsewhere should
 * refer to these fields by name and never copy the literal values, because the values are assigned
 * when resources are built and can change whenever a drawable is added, removed or renamed. The
 * class is final and every field is a static final int, so it only supplies constants and carries
 * no state.
 */
public final class R$drawable {
    /**
     * The literal values follow no meaning a caller should rely on. Two fields here never share a
     * value, but nothing in this class keeps a stored copy of one valid in a later build. Values
     * persisted to disk, sent over a network or compared across installs may point at a different
     * drawable or at none at all, so persist the field name or a domain key instead and map it
     * back in code. Because these are compile-time constants, Java inlines them into any class
     * that reads them, so a consumer compiled against an older copy of this class keeps the old
     * numbers until it is rebuilt.
     */
    public static final int backtrans_30_radius_12 = 2131231118;
    public static final int backtrans_30_radius_8 = 2131231120;
    public static final int bg_award_feed = 2131231129;
    public static final int bg_banner_premium_status = 2131231130;
    public static final int bg_check_box = 2131231142;
    public static final int bg_circle_dash = 2131231144;
    public static final int bg_comment_input = 2131231145;
    /**
     * The field name is the resource name as it stands, and renaming the field without renaming
     * the matching resource breaks the link to the drawable.
     */
    public static final int bg_defaul_gradient = 2131231146;
    public static final int bg_default_banner = 2131231147;
    /**
     * This field and the one above are separate resources with distinct values, even though their
     * names share a stem, and one cannot be swapped for the other.
     */
    public static final int bg_default_banner_svg = 2131231148;
    public static final int bg_dotted_rect_r4 = 2131231149;
    public static final int bg_dotted_rect_r8 = 2131231150;
    public static final int bg_drag_down_indicator = 2131231151;
    public static final int bg_drag_indicator = 2131231152;
    public static final int bg_guide_action = 2131231163;
    public static final int bg_img_subconscious = 2131231166;
    public static final int bg_irl_chemistry = 2131231171;
    public static final int bg_irl_chemistry_mask = 2131231172;
    public static final int bg_label_with_arrow = 2131231180;
    public static final int bg_placeholder_circle = 2131231194;
    public static final int bg_profile_reaction = 2131231198;
    public static final int bg_rounded_4 = 2131231205;
    public static final int bg_rounded_8 = 2131231206;
    public static final int bg_sheet = 2131231208;
    public static final int bg_snack_bar = 2131231210;
    public static final int bg_subconscious_card = 2131231216;
    public static final int bg_tab_subtract = 2131231218;
    public static final int bg_user_bio = 2131231220;
    public static final int bg_user_cell_chat = 2131231221;
    public static final int bg_user_mask_gradient = 2131231222;
    public static final int bg_user_preview_mask_gradient = 2131231223;
    public static final int bg_visitor_foot = 2131231228;
    public static final int bg_window_sheet = 2131231230;
    public static final int border_cirder = 2131231234;
    public static final int border_planet_me_ring = 2131231236;
    public static final int border_plant_other_ring = 2131231237;
    public static final int border_radius_8 = 2131231238;
    public static final int community_board_unread_bg = 2131231269;
    public static final int community_unread_bg = 2131231270;
    public static final int content_bg_r12 = 2131231273;
    public static final int content_bg_r8 = 2131231274;
    public static final int dot_3 = 2131231282;
    public static final int dot_5 = 2131231283;
    public static final int emoji_heart = 2131231284;
    public static final int fg_content_bg_border_1 = 2131231287;
    public static final int ic_action_close = 2131231306;
    public static final int ic_add_image_plus = 2131231311;
    public static final int ic_add_plus = 2131231312;
    public static final int ic_ai_label = 2131231313;
    /**
     * Size suffixes such as 12, 16, 24 and 32 are part of the resource name only. Nothing in this
     * class ties them to a pixel size, so pick a field by its name rather than by a computed size.
     */
    public static final int ic_ai_label_24 = 2131231314;
    public static final int ic_ai_label_for_user = 2131231315;
    public static final int ic_arrow_16 = 2131231317;
    public static final int ic_arrow_24 = 2131231318;
    public static final int ic_arrow_couple = 2131231320;
    public static final int ic_arrow_right = 2131231322;
    public static final int ic_arrow_right_12 = 2131231323;
    public static final int ic_arrow_rightdown = 2131231324;
    public static final int ic_arrow_text_small = 2131231325;
    public static final int ic_asterisk = 2131231326;
    public static final int ic_audio_clear = 2131231327;
    public static final int ic_audio_play = 2131231328;
    public static final int ic_avatar_voice = 2131231329;
    public static final int ic_award_banner_item = 2131231330;
    public static final int ic_award_colorful = 2131231331;
    public static final int ic_award_default = 2131231332;
    public static final int ic_award_filled = 2131231333;
    public static final int ic_award_filled_accent = 2131231334;
    public static final int ic_back = 2131231335;
    public static final int ic_back_arrow = 2131231336;
    public static final int ic_banner_radar = 2131231337;
    public static final int ic_block = 2131231346;
    public static final int ic_bookmark = 2131231347;
    public static final int ic_broom_line = 2131231348;
    public static final int ic_btn_vote = 2131231349;
    public static final int ic_burger_menu = 2131231350;
    public static final int ic_camera = 2131231357;
    public static final int ic_camera_fill = 2131231358;
    public static final int ic_cancel = 2131231359;
    public static final int ic_chat_entry = 2131231368;
    public static final int ic_chat_entry_16 = 2131231369;
    public static final int ic_chat_error = 2131231370;
    public static final int ic_chat_gif_close = 2131231372;
    public static final int ic_chats = 2131231376;
    public static final int ic_chekced = 2131231377;
    public static final int ic_chemistry_communication = 2131231378;
    public static final int ic_chemistry_relation = 2131231379;
    public static final int ic_chemistry_share_value = 2131231380;
    public static final int ic_chevron_arrow = 2131231381;
    public static final int ic_chevron_down_duo = 2131231382;
    public static final int ic_circle_add = 2131231383;
    public static final int ic_clap = 2131231384;
    public static final int ic_clock = 2131231386;
    public static final int ic_close = 2131231388;
    public static final int ic_close_24 = 2131231389;
    public static final int ic_close_hint = 2131231390;
    public static final int ic_coin_boom = 2131231391;
    public static final int ic_comment = 2131231392;
    public static final int ic_comment_12 = 2131231393;
    public static final int ic_comment_bubble = 2131231394;
    public static final int ic_comment_msg = 2131231395;
    public static final int ic_comment_off = 2131231396;
    public static final int ic_comment_thin = 2131231397;
    public static final int ic_commented = 2131231398;
    /**
     * Numbered sets such as 01, 02 and 03 are separate fields with no array or ordering behind
     * them here. Code that indexes into such a set has to list the fields explicitly, and it must
     * handle an index outside the listed range itself.
     */
    public static final int ic_community_01 = 2131231399;
    public static final int ic_community_02 = 2131231400;
    public static final int ic_community_03 = 2131231401;
    public static final int ic_complete_profile_heart = 2131231402;
    public static final int ic_connnect = 2131231403;
    public static final int ic_contacts = 2131231404;
    public static final int ic_content_copy = 2131231405;
    public static final int ic_cross_close = 2131231406;
    public static final int ic_crown = 2131231407;
    public static final int ic_crystalball = 2131231408;
    public static final int ic_customize_chat = 2131231409;
    public static final int ic_customize_chat_pen = 2131231410;
    public static final int ic_customizechat_fill = 2131231411;
    public static final int ic_database_01 = 2131231412;
    public static final int ic_database_02 = 2131231413;
    public static final int ic_database_03 = 2131231414;
    public static final int ic_default_avatar = 2131231415;
    public static final int ic_default_avatar_none = 2131231416;
    public static final int ic_delete_bin = 2131231419;
    public static final int ic_discover_chemistry = 2131231420;
    public static final int ic_discussions = 2131231421;
    public static final int ic_discussions_bold = 2131231422;
    public static final int ic_done = 2131231423;
    public static final int ic_dot = 2131231424;
    public static final int ic_double_chevron_down = 2131231425;
    public static final int ic_double_quotes = 2131231426;
    public static final int ic_downvote = 2131231427;
    public static final int ic_downvote_24 = 2131231428;
    public static final int ic_downvote_fill_24 = 2131231429;
    public static final int ic_downvote_filled = 2131231430;
    public static final int ic_drawable_search = 2131231431;
    public static final int ic_dropdown_arrow = 2131231432;
    public static final int ic_edit = 2131231433;
    public static final int ic_edit_filled = 2131231434;
    public static final int ic_edit_pen = 2131231435;
    public static final int ic_edit_pencil_line = 2131231436;
    public static final int ic_edit_pencil_line_02_fill = 2131231437;
    public static final int ic_edit_with_bound = 2131231438;
    public static final int ic_education = 2131231439;
    public static final int ic_enter = 2131231440;
    public static final int ic_enter_arrow = 2131231441;
    public static final int ic_error = 2131231442;
    public static final int ic_explore_board = 2131231444;
    public static final int ic_eye = 2131231446;
    public static final int ic_eye_hide = 2131231447;
    public static final int ic_fab_add = 2131231448;
    public static final int ic_favorite = 2131231449;
    public static final int ic_feather = 2131231450;
    public static final int ic_feature_premium_search = 2131231451;
    public static final int ic_fill_arrow_indicator = 2131231452;
    public static final int ic_filled_close = 2131231454;
    public static final int ic_filter = 2131231455;
    public static final int ic_filter_2_fill = 2131231456;
    public static final int ic_filter_3_fill = 2131231457;
    public static final int ic_flag = 2131231458;
    public static final int ic_flag_captain_with_bg = 2131231460;
    public static final int ic_flag_wings_with_bg = 2131231463;
    public static final int ic_folder_bookmark = 2131231464;
    public static final int ic_follow = 2131231465;
    public static final int ic_foot = 2131231467;
    public static final int ic_foot_new = 2131231468;
    public static final int ic_foot_normal = 2131231469;
    public static final int ic_foot_script = 2131231470;
    public static final int ic_gift = 2131231473;
    public static final int ic_gift_colorful = 2131231474;
    public static final int ic_gift_fill = 2131231475;
    public static final int ic_gift_thin = 2131231476;
    public static final int ic_group_related_alert = 2131231481;
    public static final int ic_guide_arrow = 2131231482;
    public static final int ic_headphone = 2131231483;
    public static final int ic_headphone_player = 2131231484;
    public static final int ic_heart = 2131231485;
    public static final int ic_heart_filled = 2131231486;
    public static final int ic_heart_stroke = 2131231487;
    public static final int ic_history = 2131231489;
    public static final int ic_ignore = 2131231490;
    public static final int ic_inbox = 2131231491;
    public static final int ic_indicator_arrow_right = 2131231492;
    public static final int ic_input_ai = 2131231493;
    public static final int ic_input_gif = 2131231494;
    public static final int ic_input_gif_active = 2131231495;
    public static final int ic_input_gif_state = 2131231496;
    public static final int ic_input_record = 2131231497;
    public static final int ic_instagram = 2131231498;
    public static final int ic_irl_camera = 2131231499;
    public static final int ic_irl_close = 2131231500;
    public static final int ic_irl_heart = 2131231501;
    public static final int ic_irl_heart_fill = 2131231502;
    public static final int ic_irl_lightning = 2131231503;
    public static final int ic_irl_like = 2131231504;
    public static final int ic_irl_like_border = 2131231505;
    public static final int ic_irl_menu = 2131231506;
    public static final int ic_irl_options = 2131231507;
    public static final int ic_irl_rewind = 2131231508;
    public static final int ic_irl_settings = 2131231509;
    public static final int ic_language = 2131231512;
    /**
     * Launcher background and foreground are listed next to each other here but are independent
     * resources, and this class does not link them.
     */
    public static final int ic_launcher_background = 2131231513;
    public static final int ic_launcher_foreground = 2131231514;
    public static final int ic_leave = 2131231515;
    public static final int ic_like_heart = 2131231517;
    public static final int ic_like_heart_small = 2131231518;
    public static final int ic_like_progress_border = 2131231519;
    public static final int ic_link = 2131231521;
    public static final int ic_link_new = 2131231522;
    public static final int ic_location = 2131231524;
    public static final int ic_locked = 2131231525;
    public static final int ic_locked_fill = 2131231526;
    public static final int ic_logo_notification = 2131231529;
    public static final int ic_mail = 2131231533;
    public static final int ic_mention = 2131231536;
    public static final int ic_mention_new = 2131231537;
    public static final int ic_mention_new_active = 2131231538;
    public static final int ic_menu_following = 2131231539;
    public static final int ic_menu_group_chat = 2131231540;
    public static final int ic_menu_question = 2131231541;
    public static final int ic_menu_user = 2131231542;
    public static final int ic_message = 2131231543;
    public static final int ic_minus_circle = 2131231544;
    public static final int ic_more = 2131231546;
    public static final int ic_music_with_circle = 2131231554;
    public static final int ic_mute_volume = 2131231556;
    public static final int ic_mutual = 2131231557;
    public static final int ic_new_close = 2131231558;
    public static final int ic_new_group_chat = 2131231559;
    public static final int ic_new_history = 2131231560;
    public static final int ic_no_ads = 2131231561;
    public static final int ic_notification = 2131231562;
    public static final int ic_open_in_new = 2131231564;
    public static final int ic_pa_vote = 2131231566;
    public static final int ic_pause = 2131231568;
    public static final int ic_pcoins = 2131231569;
    public static final int ic_personality_01 = 2131231574;
    public static final int ic_personality_02 = 2131231575;
    public static final int ic_personality_03 = 2131231576;
    public static final int ic_personalitybook = 2131231577;
    public static final int ic_personnality = 2131231578;
    public static final int ic_photo = 2131231579;
    public static final int ic_picker = 2131231580;
    public static final int ic_pin = 2131231581;
    public static final int ic_play = 2131231582;
    public static final int ic_play_border = 2131231583;
    public static final int ic_player_control = 2131231584;
    public static final int ic_plus_32 = 2131231585;
    public static final int ic_plus_left = 2131231586;
    public static final int ic_plus_right = 2131231587;
    public static final int ic_premium_badge = 2131231588;
    public static final int ic_premium_badge_v2 = 2131231589;
    public static final int ic_profession = 2131231592;
    public static final int ic_profile_favorite = 2131231593;
    public static final int ic_profile_favorited = 2131231594;
    public static final int ic_profilelist_save = 2131231600;
    public static final int ic_prompt = 2131231601;
    public static final int ic_pronoun = 2131231602;
    public static final int ic_pronoun_famale = 2131231603;
    public static final int ic_pronoun_male = 2131231604;
    public static final int ic_question = 2131231605;
    public static final int ic_quote = 2131231606;
    public static final int ic_rating_active = 2131231607;
    public static final int ic_rating_normal = 2131231608;
    public static final int ic_record = 2131231623;
    public static final int ic_record_audio = 2131231624;
    public static final int ic_record_audio_inactive = 2131231625;
    public static final int ic_record_nono = 2131231626;
    public static final int ic_recorder = 2131231627;
    public static final int ic_redo = 2131231628;
    public static final int ic_refresh_arrow = 2131231629;
    public static final int ic_remove_minus = 2131231630;
    public static final int ic_remove_save = 2131231631;
    public static final int ic_reply2 = 2131231633;
    public static final int ic_rewinds = 2131231634;
    public static final int ic_save = 2131231635;
    public static final int ic_save_thin = 2131231636;
    public static final int ic_saved = 2131231637;
    public static final int ic_search = 2131231638;
    public static final int ic_seeall = 2131231640;
    public static final int ic_send_border = 2131231642;
    public static final int ic_send_gradient = 2131231643;
    public static final int ic_setting = 2131231644;
    public static final int ic_setting_v2 = 2131231645;
    public static final int ic_share = 2131231646;
    public static final int ic_share_24 = 2131231647;
    public static final int ic_share_filled = 2131231648;
    public static final int ic_share_thin = 2131231649;
    public static final int ic_share_to = 2131231650;
    public static final int ic_share_to_24 = 2131231651;
    public static final int ic_shield = 2131231652;
    public static final int ic_shuffle_fill = 2131231654;
    public static final int ic_small_add_plus = 2131231656;
    public static final int ic_smileface = 2131231659;
    public static final int ic_sort_filter = 2131231660;
    public static final int ic_sort_filter_12 = 2131231661;
    public static final int ic_sort_grid = 2131231662;
    public static final int ic_sort_list = 2131231663;
    public static final int ic_sparkles = 2131231664;
    public static final int ic_square_comment = 2131231665;
    public static final int ic_star_filled = 2131231666;
    public static final int ic_star_gp = 2131231667;
    public static final int ic_star_gp_filled = 2131231668;
    public static final int ic_star_stroke = 2131231669;
    public static final int ic_story_dislike = 2131231670;
    public static final int ic_story_like = 2131231671;
    public static final int ic_story_send = 2131231672;
    public static final int ic_story_vote = 2131231673;
    public static final int ic_stroker_user = 2131231674;
    public static final int ic_superchat = 2131231676;
    public static final int ic_superchat_flip = 2131231677;
    public static final int ic_superlike = 2131231678;
    public static final int ic_sync = 2131231680;
    public static final int ic_system = 2131231681;
    public static final int ic_system_alert = 2131231682;
    public static final int ic_system_approve = 2131231683;
    public static final int ic_system_decline = 2131231684;
    public static final int ic_tab_chats = 2131231686;
    public static final int ic_tab_community = 2131231687;
    public static final int ic_tab_feed = 2131231689;
    public static final int ic_tab_inbox = 2131231690;
    public static final int ic_tab_user = 2131231692;
    public static final int ic_tabbar_chats = 2131231693;
    public static final int ic_tabbar_connect = 2131231694;
    public static final int ic_tabbar_crystall = 2131231695;
    public static final int ic_tabbar_personalitie = 2131231696;
    public static final int ic_tabbar_personalitie_brain = 2131231697;
    public static final int ic_textformat = 2131231698;
    public static final int ic_thought_bubble = 2131231699;
    public static final int ic_top_bg_arrow = 2131231700;
    public static final int ic_topic = 2131231701;
    public static final int ic_translate = 2131231702;
    public static final int ic_translate_switcher = 2131231703;
    public static final int ic_twitter = 2131231704;
    public static final int ic_unfollow = 2131231705;
    public static final int ic_unlike = 2131231706;
    public static final int ic_unlockphoto_fill = 2131231707;
    public static final int ic_unpin = 2131231709;
    public static final int ic_user = 2131231710;
    public static final int ic_user_follow = 2131231711;
    public static final int ic_user_remove = 2131231713;
    public static final int ic_user_x_line = 2131231714;
    public static final int ic_verify = 2131231715;
    public static final int ic_visitor_foot = 2131231716;
    public static final int ic_voice = 2131231717;
    public static final int ic_volume_off = 2131231718;
    public static final int ic_volume_on = 2131231719;
    public static final int ic_vote = 2131231720;
    public static final int ic_vote_12 = 2131231721;
    public static final int ic_vote_down = 2131231722;
    public static final int ic_vote_down_24 = 2131231723;
    public static final int ic_vote_down_fill = 2131231724;
    public static final int ic_vote_or_comment = 2131231725;
    public static final int ic_vote_thin = 2131231726;
    public static final int ic_vote_up = 2131231727;
    public static final int ic_vote_up_24 = 2131231728;
    public static final int ic_vote_up_fill = 2131231729;
    public static final int ic_warning = 2131231730;
    public static final int ic_wings_text_svg = 2131231731;
    public static final int ic_wonder_chat = 2131231732;
    public static final int ic_wreath_left = 2131231733;
    public static final int ic_wreath_right = 2131231734;
    public static final int ic_write = 2131231735;
    public static final int icon_arrow_down = 2131231736;
    public static final int icon_comment_thin_fill = 2131231738;
    public static final int icon_comments = 2131231739;
    public static final int icon_gallery = 2131231740;
    public static final int icon_gift_colorful = 2131231741;
    public static final int icon_play = 2131231742;
    public static final int icon_save = 2131231743;
    public static final int icon_send_fill = 2131231744;
    public static final int icon_shuffle = 2131231745;
    public static final int icon_shuffle_stroke = 2131231746;
    public static final int icon_volume_round = 2131231747;
    public static final int icon_volumeoff_round = 2131231748;
    public static final int icon_wiki = 2131231749;
    /**
     * This bare name is a valid resource name like any other and is distinct from every field
     * starting with img_.
     */
    public static final int img = 2131231751;
    public static final int img_audio_permission_guide = 2131231756;
    public static final int img_badge_pdb_app_small = 2131231757;
    public static final int img_big_logo = 2131231759;
    public static final int img_camera_permision = 2131231761;
    public static final int img_chat_tab_notify_popup = 2131231763;
    public static final int img_cloud = 2131231764;
    public static final int img_common_empty = 2131231765;
    public static final int img_common_error = 2131231766;
    public static final int img_deezer = 2131231771;
    public static final int img_default_avatar = 2131231772;
    public static final int img_default_profile = 2131231773;
    public static final int img_default_profile_cover = 2131231774;
    public static final int img_fortune_gift_access = 2131231775;
    public static final int img_irl_feed_comented = 2131231776;
    public static final int img_irl_gender_popup = 2131231777;
    public static final int img_irl_limit_emoji = 2131231780;
    public static final int img_irl_newfeature = 2131231781;
    public static final int img_logo = 2131231787;
    public static final int img_nearby_empty = 2131231791;
    public static final int img_new_featured_languages = 2131231793;
    public static final int img_notify_popup_with_coins = 2131231795;
    public static final int img_offer_gift = 2131231796;
    public static final int img_onboarding_photo_placeholder = 2131231801;
    public static final int img_pdb_app_watermark = 2131231803;
    public static final int img_pdb_classic_logo = 2131231804;
    public static final int img_plant_empty = 2131231806;
    public static final int img_power_by_giphy = 2131231807;
    public static final int img_profile_watermark = 2131231815;
    public static final int img_share_ig_left = 2131231816;
    public static final int img_share_ig_right = 2131231817;
    public static final int img_star = 2131231819;
    public static final int img_storage_permission = 2131231820;
    public static final int img_story_reaction_close = 2131231824;
    public static final int img_story_reaction_like = 2131231825;
    public static final int img_subconscious_eye = 2131231827;
    public static final int img_subconscious_light = 2131231828;
    public static final int img_sun = 2131231829;
    public static final int line_vertical_15 = 2131231838;
    public static final int logo_108 = 2131231839;
    /**
     * Names without a bg_, ic_, icon_ or img_ prefix are still ordinary drawable handles. The
     * prefix is a naming choice only, and this class applies no rule based on it.
     */
    public static final int mention_state = 2131232016;
    public static final int online_dot = 2131232071;
    public static final int popper_arrow = 2131232074;
    public static final int svg_premium = 2131232094;
    public static final int tab_indicator = 2131232095;
    public static final int tab_indicator_none = 2131232096;
    public static final int toast_white_bg_with_radius = 2131232098;
    public static final int unread_dot = 2131232216;

    /**
     * The private constructor keeps anyone from making an instance, since the class only supplies
     * static constants and an instance would hold nothing.
     */
    private R$drawable() {
    }
}
