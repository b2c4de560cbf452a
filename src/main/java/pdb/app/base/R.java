package pdb.app.base;

public final class R {
  private R() {}

  /**
   * Each constant is an Android resource ID for an animation or interpolator resource. The IDs
   * follow the 0xPPTTEEEE layout: package byte, type byte, then entry index. For example, 2130771980
   * is 0x7F01000C, so the package is 0x7F, the type is 0x01 and the entry is 12.
   */
  public static final class anim {
    /**
     * These are static final ints with constant initializers, so javac inlines them into every class
     * that reads them. If a value changes, those readers must be recompiled or they keep the old ID.
     */
    public static final int anim_aroll_camera_enter = 2130771980;

    public static final int chat_item_normal = 2130771995;

    public static final int chat_item_show = 2130771996;

    public static final int chat_item_show_interpolator = 2130771997;

    public static final int default_interpolator = 2130771998;

    public static final int ease_in = 2130772003;

    public static final int ease_out = 2130772004;

    public static final int fragment_exit = 2130772005;

    public static final int fragment_pop_enter = 2130772007;

    public static final int fragment_pop_exit = 2130772008;

    /**
     * The spelling "frament" is the resource's lookup name. Renaming the field alone breaks every
     * reference to it.
     */
    public static final int frament_enter = 2130772009;

    public static final int interpolator_live_spotlight = 2130772010;

    public static final int item_animation_fall_down = 2130772011;

    public static final int layout_animation_fall_down = 2130772012;

    public static final int player_tap_to_next_in_path_interpolator = 2130772034;

    public static final int player_tap_to_next_out_path_interpolator = 2130772035;

    public static final int preview_fragment_enter_anim = 2130772036;

    public static final int preview_fragment_exit_anim = 2130772037;

    public static final int profile_feature_album_empty_anim = 2130772038;

    public static final int rotate_animation = 2130772039;

    public static final int stay = 2130772040;

    public static final int toast_bottom_enter_anim = 2130772041;

    public static final int toast_bottom_exit_anim = 2130772042;

    public static final int toast_enter_anim = 2130772043;

    public static final int toast_exit_anim = 2130772044;

    public static final int translate_bottom_to_top = 2130772045;

    public static final int translate_top_to_bottom = 2130772046;

    public static final int typing_show_anim = 2130772054;

    /**
     * The private constructor means this class only holds constants and is never instantiated.
     */
    private anim() {}
  }

  /**
   * Each constant is an attribute resource ID. All values share the prefix 0x7F04 (2130968576),
   * meaning package 0x7F and type 0x04, and the low 16 bits are the entry index. For example,
   * 2130968582 is 0x7F040006, entry 6. Gaps between neighbours, such as 2130968588 to 2130968631,
   * are entries that have no field here.
   */
  public static final class attr {
    /**
     * These fields are compile-time constants, so the numbers are copied into calling code at build
     * time. Views that read them from a styleable array rely on the value matching the generated
     * resource table exactly.
     */
    public static final int ac_action_value_active_color = 2130968582;

    public static final int ac_action_value_default_color = 2130968583;

    public static final int ac_custom_value_layout = 2130968584;

    public static final int ac_default_value_text = 2130968585;

    public static final int ac_show_arrow = 2130968586;

    public static final int ac_show_divider = 2130968587;

    public static final int ac_text = 2130968588;

    public static final int action_arrow_icon = 2130968631;

    public static final int action_bg_radius = 2130968632;

    public static final int action_disable_color = 2130968633;

    public static final int action_enable_color = 2130968634;

    public static final int action_icon_size = 2130968635;

    public static final int action_need_icon = 2130968636;

    public static final int action_text = 2130968637;

    public static final int action_text_bold = 2130968638;

    public static final int action_text_size = 2130968639;

    /**
     * Names keep their short prefixes (ac_, atb_, sc_, sl_, ufsv_, usfv_ and so on) exactly as
     * written, because each field name must match the declared attribute name.
     */
    public static final int atb_additional_bar_space = 2130968717;

    public static final int atb_auto_immersion_bar = 2130968718;

    public static final int atb_center_content_layout = 2130968719;

    public static final int atb_def_right_action_icon = 2130968720;

    public static final int atb_def_right_action_icon_id = 2130968721;

    public static final int atb_icon_tint_color = 2130968722;

    public static final int atb_nav_bar_back_text = 2130968723;

    public static final int atb_nav_bar_back_text_color = 2130968724;

    public static final int atb_nav_bar_icon = 2130968725;

    public static final int atb_next_nav_content_layout = 2130968726;

    public static final int atb_show_bottom_divider = 2130968727;

    public static final int atb_title = 2130968728;

    public static final int autoLinkCompact = 2130968733;

    public static final int bottomcircle_x = 2130968800;

    public static final int bottomcircle_y = 2130968801;

    public static final int box = 2130968802;

    public static final int box_bg_focus = 2130968814;

    public static final int box_bg_normal = 2130968815;

    public static final int chatFillColor = 2130968855;

    public static final int checkedTrackColor = 2130968872;

    public static final int child_h_padding = 2130968873;

    public static final int child_height = 2130968874;

    public static final int child_v_padding = 2130968875;

    public static final int child_width = 2130968876;

    public static final int code_text_color = 2130968920;

    public static final int code_text_size = 2130968921;

    public static final int coordinator_bar_limit_height = 2130969023;

    public static final int coordinator_header_alpha = 2130969024;

    public static final int coordinator_header_offset = 2130969025;

    public static final int coordinator_header_translate = 2130969026;

    public static final int coordinator_header_translate_pull = 2130969027;

    public static final int coordinator_max_pull_height = 2130969028;

    public static final int cursor_drawable = 2130969053;

    public static final int dragEdge = 2130969105;

    public static final int enable = 2130969136;

    public static final int evImage = 2130969164;

    public static final int evText = 2130969165;

    public static final int flingVelocity = 2130969206;

    public static final int fontWeightCompat = 2130969253;

    public static final int inputType = 2130969329;

    public static final int itemActiveBgColor = 2130969336;

    public static final int itemInActiveBgColor = 2130969345;

    public static final int itemSpacing = 2130969359;

    public static final int join_active_color = 2130969368;

    public static final int join_inactive_color = 2130969369;

    public static final int labelFontWeightCompat = 2130969377;

    public static final int labelMarginEnd = 2130969378;

    public static final int labelPaddingHorizontal = 2130969379;

    public static final int labelPaddingVertical = 2130969380;

    public static final int label_active_color = 2130969383;

    public static final int label_bg_color = 2130969384;

    public static final int label_border_color = 2130969385;

    public static final int label_border_size = 2130969386;

    public static final int label_radius = 2130969387;

    public static final int label_text_size_sp = 2130969388;

    public static final int lineSpacing = 2130969483;

    public static final int linkColor = 2130969485;

    public static final int loading_color = 2130969501;

    public static final int loading_view_size = 2130969502;

    public static final int lpvColor = 2130969531;

    public static final int lpvRadius = 2130969532;

    public static final int ltvRadius = 2130969533;

    public static final int ltvSetupDefault = 2130969534;

    public static final int ltvText = 2130969535;

    public static final int ltvTextColor = 2130969536;

    public static final int ltvTextSize = 2130969537;

    public static final int max_circle_radius = 2130969602;

    public static final int minDistRequestDisallowParent = 2130969616;

    public static final int min_circle_radius = 2130969622;

    public static final int mode = 2130969629;

    public static final int notFocusable = 2130969689;

    public static final int outlineRadius = 2130969708;

    public static final int padding = 2130969711;

    public static final int pdbOutlineRadius = 2130969732;

    public static final int peek_height = 2130969733;

    public static final int peek_top_remain_space = 2130969734;

    public static final int piActiveColor = 2130969741;

    public static final int piActiveItemLength = 2130969742;

    public static final int piInActiveColor = 2130969743;

    public static final int piInactiveItemLength = 2130969744;

    public static final int piItemGap = 2130969745;

    public static final int piRadius = 2130969746;

    public static final int ratio = 2130969796;

    public static final int ratioBaseWidth = 2130969797;

    public static final int readMoreColor = 2130969802;

    public static final int readMoreEnableMaxLine = 2130969803;

    public static final int readMoreMode = 2130969804;

    public static final int readMoreText = 2130969805;

    public static final int sc_border_color = 2130969820;

    public static final int sc_border_width = 2130969821;

    public static final int sc_content_bg_color = 2130969822;

    public static final int sc_corner_type = 2130969823;

    public static final int sc_radius = 2130969824;

    public static final int sc_radius_type = 2130969825;

    public static final int sc_radius_x = 2130969826;

    public static final int sc_radius_y = 2130969827;

    public static final int sci_image_size = 2130969830;

    public static final int searchHint = 2130969835;

    public static final int sfvShowQuery = 2130969851;

    public static final int sl_empty_layout = 2130969892;

    public static final int sl_error_layout = 2130969893;

    public static final int sl_loading_layout = 2130969894;

    public static final int sl_top_offset = 2130969895;

    public static final int tab_active_bg_color = 2130970054;

    public static final int tab_active_text_color = 2130970055;

    public static final int tab_inactive_text_color = 2130970056;

    public static final int tab_text_size_sp = 2130970057;

    public static final int thumbColor = 2130970130;

    public static final int thumbWidth = 2130970144;

    public static final int toolbarHeight = 2130970174;

    public static final int toolbarTopMargin = 2130970179;

    public static final int topcircle_x = 2130970185;

    public static final int topcircle_y = 2130970186;

    /**
     * The ucrop_ attributes sit in one contiguous run of IDs, 2130970217 through 2130970229, with no
     * gaps. That is 13 consecutive entries in the same type.
     */
    public static final int ucrop_aspect_ratio_x = 2130970217;

    public static final int ucrop_aspect_ratio_y = 2130970218;

    public static final int ucrop_circle_dimmed_layer = 2130970219;

    public static final int ucrop_dimmed_color = 2130970220;

    public static final int ucrop_frame_color = 2130970221;

    public static final int ucrop_frame_stroke_size = 2130970222;

    public static final int ucrop_grid_color = 2130970223;

    public static final int ucrop_grid_column_count = 2130970224;

    public static final int ucrop_grid_row_count = 2130970225;

    public static final int ucrop_grid_stroke_size = 2130970226;

    public static final int ucrop_show_frame = 2130970227;

    public static final int ucrop_show_grid = 2130970228;

    public static final int ucrop_show_oval_crop_frame = 2130970229;

    public static final int ufsv_active_bg_color = 2130970230;

    public static final int ufsv_active_text_color = 2130970231;

    public static final int ufsv_border_color = 2130970232;

    public static final int ufsv_icon_color = 2130970233;

    public static final int ufsv_inactive_bg_color = 2130970234;

    public static final int ufsv_inactive_border_color = 2130970235;

    public static final int ufsv_inactive_text_color = 2130970236;

    public static final int uncheckedTrackColor = 2130970237;

    public static final int usfv_following_show_chat = 2130970245;

    public static final int waterdrop_color = 2130970263;

    public static final int wheelCyclic = 2130970270;

    public static final int wheelDividerColor = 2130970271;

    public static final int wheelEntries = 2130970272;

    public static final int wheelHighlightColor = 2130970273;

    public static final int wheelHighlightRadius = 2130970274;

    public static final int wheelItemCount = 2130970275;

    public static final int wheelItemHeight = 2130970276;

    public static final int wheelItemWidth = 2130970277;

    public static final int wheelSelectedTextColor = 2130970278;

    public static final int wheelShowDivider = 2130970279;

    public static final int wheelTextColor = 2130970280;

    public static final int wheelTextSize = 2130970281;

    public static final int wheelToward = 2130970282;

    /**
     * LoadingStyle comes after the alphabetical run but has the lowest ID in this class, 2130968576
     * or 0x7F040000, which is entry 0. The numeric order of IDs does not follow the order of the
     * fields in the source.
     */
    public static final int LoadingStyle = 2130968576;

    /**
     * The private constructor blocks instantiation. The class serves only as a namespace for the
     * constants.
     */
    private attr() {}
  }

  /**
   * Each constant is a color resource ID under type 0x06 of package 0x7F. For example, 2131099711 is
   * 0x7F06003F, entry 63. Code passes these IDs to a color lookup rather than using them as ARGB
   * values. Used as a color directly, the int would render as an unrelated opaque shade.
   */
  public static final class color {
    /**
     * Like the other fields, these values are inlined by javac into any class that reads them. A
     * changed ID takes effect in a caller only after that caller is recompiled.
     */
    public static final int backtrans_10 = 2131099711;

    public static final int backtrans_20 = 2131099712;

    public static final int backtrans_30 = 2131099713;

    public static final int backtrans_70 = 2131099714;

    public static final int backtrans_80 = 2131099715;

    public static final int backtrans_88 = 2131099716;

    public static final int backtrans_90 = 2131099717;

    public static final int bg_01 = 2131099718;

    public static final int bg_02 = 2131099719;

    public static final int bg_03 = 2131099720;

    public static final int bg_04 = 2131099721;

    public static final int bg_logo = 2131099722;

    public static final int black = 2131099733;

    public static final int blacktrans_50 = 2131099734;

    public static final int blacktrans_60 = 2131099735;

    public static final int blue_01 = 2131099736;

    public static final int blue_bubble = 2131099737;

    public static final int border_color = 2131099738;

    public static final int bubble = 2131099749;

    public static final int bubble_a90 = 2131099750;

    public static final int card_bg = 2131100760;

    public static final int colorOnPrimary = 2131099759;

    public static final int colorPrimary = 2131099760;

    public static final int colorPrimaryVariant = 2131099761;

    public static final int color_picker_blue = 2131099762;

    public static final int color_picker_green = 2131099763;

    public static final int color_picker_orange = 2131099764;

    public static final int color_picker_pink = 2131099765;

    public static final int color_picker_purple = 2131099766;

    public static final int color_picker_red = 2131099767;

    public static final int color_picker_wizz = 2131099768;

    public static final int color_picker_yellow = 2131099769;

    public static final int common_placeholder_color = 2131099781;

    public static final int content_bg = 2131099782;

    public static final int divider_black_color = 2131099825;

    public static final int divider_color = 2131099826;

    public static final int golden = 2131099831;

    public static final int gray_01 = 2131099832;

    public static final int gray_02 = 2131099833;

    public static final int gray_02_trans10 = 2131099834;

    public static final int gray_02_trans30 = 2131099835;

    public static final int gray_03 = 2131099836;

    public static final int gray_04 = 2131099837;

    public static final int gray_05 = 2131099838;

    public static final int gray_06 = 2131099839;

    public static final int gray_09 = 2131100762;

    public static final int ic_launcher_background = 2131099843;

    public static final int label_secondary_60 = 2131099844;

    /**
     * The jump from 2131099849 to 2131100590 is 741 entry slots with no field in this class. Those
     * IDs belong to entries that are not exposed here.
     */
    public static final int logo_text_color = 2131099849;

    public static final int orange_01 = 2131100590;

    public static final int orange_02 = 2131100591;

    public static final int orange_03 = 2131100592;

    public static final int orange_04 = 2131100593;

    public static final int orange_05 = 2131100594;

    public static final int orange_06 = 2131100595;

    public static final int orange_premium = 2131100596;

    public static final int other_online = 2131100597;

    public static final int overlay_loading = 2131100598;

    /**
     * The pbdgreen_ spelling is part of the resource name and must stay as it is for lookups to
     * resolve.
     */
    public static final int pbdgreen_01 = 2131100599;

    public static final int pbdgreen_02 = 2131100600;

    public static final int pbdgreen_03 = 2131100601;

    public static final int pbdgreen_04 = 2131100602;

    public static final int pbdgreen_05 = 2131100603;

    public static final int pbdgreen_06 = 2131100604;

    public static final int player_bottom_gradient = 2131100605;

    public static final int premium_icon_1 = 2131100607;

    public static final int premium_icon_2 = 2131100608;

    public static final int premium_icon_3 = 2131100609;

    public static final int premium_icon_4 = 2131100610;

    public static final int premium_icon_5 = 2131100611;

    public static final int premium_icon_main = 2131100612;

    public static final int premium_main = 2131100613;

    public static final int premium_main_a50 = 2131100614;

    public static final int premium_secondary = 2131100615;

    public static final int primary_black = 2131100763;

    public static final int primary_color = 2131100764;

    public static final int purple_01 = 2131100624;

    public static final int purple_02 = 2131100625;

    public static final int purple_03 = 2131100626;

    public static final int purple_04 = 2131100627;

    public static final int purple_05 = 2131100628;

    public static final int purple_06 = 2131100629;

    public static final int purple_200 = 2131100630;

    public static final int purple_500 = 2131100631;

    public static final int purple_700 = 2131100632;

    public static final int push_notification = 2131100633;

    public static final int search_bar_01 = 2131100636;

    /**
     * The sematic_ prefix is the resource name as declared. Correcting the spelling in one place
     * only would split the field from its resource.
     */
    public static final int sematic_error = 2131100641;

    public static final int sematic_link = 2131100642;

    public static final int sematic_mask1 = 2131100643;

    public static final int sematic_mask2 = 2131100644;

    public static final int sematic_notification = 2131100645;

    public static final int sematic_search = 2131100646;

    public static final int sematic_success = 2131100647;

    public static final int sematic_warning = 2131100648;

    public static final int skyblue = 2131100649;

    public static final int solid_blacktrans_01 = 2131100650;

    public static final int solid_feed_work = 2131100651;

    public static final int solid_pronoun_female = 2131100652;

    public static final int solid_pronoun_male = 2131100653;

    public static final int solid_pronoun_nonbinary_01 = 2131100654;

    public static final int solid_pronoun_nonbinary_02 = 2131100655;

    public static final int solid_viva_airplane = 2131100656;

    public static final int solid_viva_bio = 2131100657;

    public static final int solid_viva_brightblue = 2131100658;

    public static final int solid_viva_brightpurple = 2131100659;

    public static final int solid_viva_brightyellow = 2131100660;

    public static final int solid_viva_darkgolden = 2131100661;

    public static final int solid_viva_education = 2131100662;

    public static final int solid_viva_grassgreen = 2131100663;

    public static final int solid_viva_hobbies = 2131100664;

    public static final int solid_viva_moodpurple = 2131100665;

    public static final int solid_viva_sakurapink = 2131100666;

    public static final int solid_viva_work = 2131100667;

    /**
     * The solid_white_ numbers and the solid_whitetrans_ numbers are separate resource entries, each
     * with its own ID. Similar names do not imply a relation between the values.
     */
    public static final int solid_white_00 = 2131100668;

    public static final int solid_white_08 = 2131100669;

    public static final int solid_white_100 = 2131100670;

    public static final int solid_white_100_a90 = 2131100671;

    public static final int solid_white_100_a95 = 2131100672;

    public static final int solid_white_12 = 2131100673;

    public static final int solid_white_15 = 2131100674;

    public static final int solid_white_26 = 2131100675;

    public static final int solid_white_35 = 2131100676;

    public static final int solid_white_55 = 2131100677;

    public static final int solid_white_75 = 2131100678;

    public static final int solid_white_85 = 2131100679;

    public static final int solid_white_94 = 2131100680;

    public static final int solid_white_96 = 2131100681;

    public static final int solid_white_98 = 2131100682;

    public static final int solid_whitetrans_01 = 2131100683;

    public static final int solid_whitetrans_02 = 2131100684;

    public static final int solid_whitetrans_1 = 2131100685;

    public static final int solid_whitetrans_15 = 2131100686;

    public static final int solid_whitetrans_20 = 2131100687;

    public static final int solid_whitetrans_40 = 2131100688;

    public static final int solid_whitetrans_50 = 2131100689;

    public static final int solid_whitetrans_60 = 2131100690;

    public static final int solid_whitetrans_70 = 2131100691;

    public static final int solid_yellow_01 = 2131100692;

    public static final int solid_yellow_02 = 2131100693;

    public static final int solid_yellow_03 = 2131100694;

    public static final int splash_screen = 2131100695;

    public static final int sub_text_color = 2131100765;

    public static final int teal_200 = 2131100703;

    public static final int teal_700 = 2131100704;

    public static final int tertiary_12 = 2131100705;

    public static final int textPrimaryColor = 2131100706;

    public static final int textSecondaryColor = 2131100707;

    public static final int text_color = 2131100766;

    /**
     * The four ucrop_color_ defaults occupy consecutive IDs, 2131100733 through 2131100736.
     */
    public static final int ucrop_color_default_crop_frame = 2131100733;

    public static final int ucrop_color_default_crop_grid = 2131100734;

    public static final int ucrop_color_default_dimmed = 2131100735;

    public static final int ucrop_color_default_logo = 2131100736;

    public static final int viva_bright_green = 2131100755;

    public static final int viva_bright_pink = 2131100756;

    public static final int white = 2131100757;

    public static final int window_bg = 2131100758;

    /**
     * The private constructor keeps this class constant-only, so it is never instantiated.
     */
    private color() {}
  }

  /**
   * Each constant is a dimension resource ID under type 0x07 of package 0x7F. For example,
   * 2131165301 is 0x7F070075, entry 117. The int is an ID, not a pixel size, and it must be resolved
   * through the resources to get a length.
   */
  public static final class dimen {
    public static final int app_base_margin = 2131165301;

    public static final int app_base_view_gap = 2131165302;

    public static final int default_footer_space = 2131165333;

    public static final int divider_height = 2131165387;

    public static final int divider_line_height = 2131165388;

    public static final int toast_horizontal_padding = 2131166083;

    public static final int toast_layout_height = 2131166084;

    public static final int toolbar_extra_top = 2131166085;

    public static final int toolbar_height = 2131166086;

    public static final int toolbar_icon_padding = 2131166087;

    public static final int toolbar_icon_size = 2131166088;

    public static final int ucrop_default_crop_frame_stoke_width = 2131166097;

    public static final int ucrop_default_crop_grid_stoke_width = 2131166098;

    public static final int ucrop_default_crop_logo_size = 2131166099;

    /**
     * The six ucrop_default_crop_ dimensions have consecutive IDs, 2131166097 through 2131166102.
     */
    public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 2131166100;

    public static final int ucrop_default_crop_rect_corner_touch_threshold = 2131166101;

    public static final int ucrop_default_crop_rect_min_size = 2131166102;

    /**
     * The private constructor prevents instantiation of this constant holder.
     */
    private dimen() {}
  }

  /**
   * Holds int handles for drawable resources, one constant per drawable name, looked up through the
   * platform's Resources API rather than used as numbers in their own right. Code elsewhere should
   * refer to these fields by name and never copy the literal values, because the values are assigned
   * when resources are built and can change whenever a drawable is added, removed or renamed. The
   * class is final and every field is a static final int, so it only supplies constants and carries
   * no state.
   */
  public static final class drawable {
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
      private drawable() {
      }
  }

  /**
   * Resource IDs for views, menu items and enum attribute values in this module. Each value is an
   * int constant that javac inlines into every class that reads it, so a changed value only takes
   * effect in code that is recompiled. The values are meant to match the packaged resource table, so
   * they must not be edited by hand.
   */
  public static final class id {
    /**
     * The private constructor stops instances being made, because the class only holds constants.
     */
    private id() {
    }

    /**
     * Black through Thin share the id space with view ids. They are looked up by value, so two names
     * that are spelled alike but differ in case (Normal and normal) are still distinct ids.
     */
    public static final int Black = 0x7f0a0003;

    public static final int Bold = 0x7f0a0004;

    public static final int ExtraBold = 0x7f0a0008;

    public static final int ExtraLight = 0x7f0a0009;

    public static final int Light = 0x7f0a000f;

    public static final int Medium = 0x7f0a0012;

    public static final int Normal = 0x7f0a0014;

    public static final int SemiBold = 0x7f0a001c;

    public static final int Thin = 0x7f0a001f;

    /**
     * The 0x7f prefix marks the app's own package. The next byte, 0x0a, is the id type in this
     * build, and the low 16 bits are the entry index.
     */
    public static final int actionCustomize = 0x7f0a004b;

    public static final int action_unfriend = 0x7f0a0076;

    public static final int action_unfriend_report = 0x7f0a0077;

    public static final int actionsLayout = 0x7f0a007a;

    public static final int adContainer = 0x7f0a007c;

    public static final int add_bio_action = 0x7f0a0083;

    public static final int add_edu_action = 0x7f0a0084;

    public static final int add_mbti_action = 0x7f0a0085;

    public static final int aiRepliesDisband = 0x7f0a008b;

    public static final int aiRepliesVisitAI = 0x7f0a008c;

    public static final int aiRepliesWhatIsIt = 0x7f0a008d;

    public static final int appBarShare = 0x7f0a00c8;

    /**
     * The name is used as written. Renaming it means changing the matching resource name as well,
     * because the constant is derived from that name.
     */
    public static final int appTopBaInboxAction = 0x7f0a00c9;

    public static final int appTopBar = 0x7f0a00ca;

    public static final int appTopBarAdd = 0x7f0a00cb;

    public static final int appTopBarConfirm = 0x7f0a00cc;

    public static final int appTopBarFollowUser = 0x7f0a00cd;

    public static final int appTopBarMore = 0x7f0a00ce;

    public static final int appTopBarSetting = 0x7f0a00cf;

    public static final int appTopBarShare = 0x7f0a00d0;

    public static final int appTopBarTitle = 0x7f0a00d1;

    public static final int appendEnd = 0x7f0a00d4;

    public static final int appendNewLine = 0x7f0a00d5;

    public static final int bgImg = 0x7f0a0115;

    public static final int bgNotify = 0x7f0a011b;

    public static final int blurTag = 0x7f0a013b;

    public static final int bottomNavLayout = 0x7f0a0146;

    public static final int bottomPanel = 0x7f0a0148;

    public static final int bottomSpace = 0x7f0a014b;

    public static final int common_award = 0x7f0a01ad;

    public static final int common_block = 0x7f0a01ae;

    public static final int common_cancel = 0x7f0a01af;

    public static final int common_continue = 0x7f0a01b0;

    public static final int common_copy = 0x7f0a01b1;

    public static final int common_delete = 0x7f0a01b2;

    public static final int common_done = 0x7f0a01b4;

    public static final int common_edit = 0x7f0a01b5;

    public static final int common_hide = 0x7f0a01b7;

    public static final int common_mute = 0x7f0a01b9;

    public static final int common_ok = 0x7f0a01ba;

    public static final int common_pin = 0x7f0a01bb;

    public static final int common_replace = 0x7f0a01bc;

    public static final int common_reply = 0x7f0a01bd;

    public static final int common_report = 0x7f0a01be;

    public static final int common_retry_button = 0x7f0a01bf;

    public static final int common_save = 0x7f0a01c0;

    public static final int common_share = 0x7f0a01c1;

    public static final int common_title = 0x7f0a01c2;

    public static final int common_translate = 0x7f0a01c3;

    public static final int common_unmute = 0x7f0a01c4;

    public static final int common_unpin = 0x7f0a01c5;

    public static final int content = 0x7f0a01d1;

    public static final int contentContainer = 0x7f0a01d3;

    public static final int contentRoot = 0x7f0a01d6;

    public static final int divider = 0x7f0a020b;

    public static final int end_icon = 0x7f0a022e;

    public static final int etInput = 0x7f0a0236;

    public static final int etSearch = 0x7f0a023b;

    public static final int filterRootLayout = 0x7f0a0253;

    public static final int fragment_container = 0x7f0a026c;

    /**
     * The constant keeps the resource name's spelling, so a lookup by name must use the same
     * spelling.
     */
    public static final int get_photo_action_alubm = 0x7f0a0276;

    public static final int get_photo_action_camera = 0x7f0a0277;

    public static final int homeRootLayout = 0x7f0a029d;

    public static final int icon = 0x7f0a02a8;

    public static final int input = 0x7f0a02cf;

    public static final int inputLayout = 0x7f0a02d2;

    public static final int ivAI = 0x7f0a02e9;

    public static final int ivArrow = 0x7f0a02f0;

    public static final int ivAudio = 0x7f0a02f1;

    public static final int ivBannerClose = 0x7f0a02f5;

    public static final int ivCancel = 0x7f0a0302;

    public static final int ivClap = 0x7f0a030a;

    public static final int ivClear = 0x7f0a030b;

    public static final int ivClearGif = 0x7f0a030d;

    public static final int ivConfirm = 0x7f0a0314;

    public static final int ivGallery = 0x7f0a0327;

    public static final int ivGif = 0x7f0a0328;

    public static final int ivGifLock = 0x7f0a0329;

    public static final int ivIcon = 0x7f0a032f;

    public static final int ivMention = 0x7f0a0342;

    public static final int ivNavBack = 0x7f0a0348;

    public static final int ivNavForward = 0x7f0a0349;

    public static final int ivNavRefresh = 0x7f0a034a;

    public static final int ivPeekCover = 0x7f0a0352;

    public static final int ivPhoto = 0x7f0a0353;

    public static final int ivSearch = 0x7f0a036f;

    public static final int ivTopic = 0x7f0a037b;

    public static final int layoutBanner = 0x7f0a0391;

    public static final int layoutPeekTopBar = 0x7f0a03ae;

    public static final int layout_single_line = 0x7f0a03c0;

    public static final int left = 0x7f0a03c2;

    public static final int loadingLayout = 0x7f0a03d4;

    public static final int loadingView = 0x7f0a03d6;

    public static final int logo = 0x7f0a03e6;

    public static final int mentionList = 0x7f0a04cf;

    public static final int nav_back = 0x7f0a050c;

    public static final int nav_host_fragment_container = 0x7f0a050e;

    /**
     * Both none and normal are plain id entries here, and neither one is a null or default marker.
     * The int 0 is never a valid resource id, so callers that test for "no id" must compare against
     * 0 and not against these constants.
     */
    public static final int none = 0x7f0a051e;

    public static final int normal = 0x7f0a051f;

    public static final int number = 0x7f0a0526;

    public static final int openWithNewBrowser = 0x7f0a0536;

    public static final int password = 0x7f0a0556;

    public static final int phone = 0x7f0a0562;

    public static final int progressBar = 0x7f0a0586;

    public static final int right = 0x7f0a05b1;

    public static final int rightContent = 0x7f0a05b3;

    public static final int root = 0x7f0a05b8;

    /**
     * The name suggests this id may serve as a view tag key and not as a view id. A tag key must be
     * a resource id, so this constant can be used with View.setTag(int, Object).
     */
    public static final int row_index_key = 0x7f0a05be;

    public static final int rvEmojis = 0x7f0a05cf;

    public static final int rvImages = 0x7f0a05da;

    public static final int rvMainFilter = 0x7f0a05e0;

    public static final int rvOptions = 0x7f0a05e5;

    public static final int rvSecondFilter = 0x7f0a05fb;

    public static final int same_level = 0x7f0a0607;

    public static final int single_content = 0x7f0a0661;

    public static final int single_title = 0x7f0a0662;

    public static final int sortFilterView = 0x7f0a0670;

    public static final int splashScreen = 0x7f0a067d;

    public static final int stateLayout = 0x7f0a0690;

    public static final int storyGuideScreen = 0x7f0a069d;

    public static final int tab_user_ai_friends = 0x7f0a06d2;

    public static final int tab_user_follower = 0x7f0a06d3;

    public static final int tab_user_following = 0x7f0a06d4;

    public static final int text = 0x7f0a06e2;

    public static final int toast_content_layout = 0x7f0a06fc;

    public static final int topPanels = 0x7f0a070d;

    public static final int topTabAction = 0x7f0a0710;

    public static final int translateFeedback = 0x7f0a071f;

    public static final int translate_action = 0x7f0a0720;

    /**
     * The value must stay in step with updateGoogleTranslate and translate_action only by name.
     * Their order in the file carries no meaning, and each value is looked up independently.
     */
    public static final int translate_via_google = 0x7f0a0721;

    public static final int tvAction = 0x7f0a0729;

    public static final int tvActionBottomValue = 0x7f0a072a;

    public static final int tvActionText = 0x7f0a072b;

    public static final int tvActionValue = 0x7f0a072c;

    public static final int tvContent = 0x7f0a0761;

    public static final int tvCount = 0x7f0a0763;

    public static final int tvCountUnit = 0x7f0a0766;

    public static final int tvDesc = 0x7f0a0770;

    public static final int tvEndLabelAction = 0x7f0a077c;

    public static final int tvLabel = 0x7f0a07a6;

    public static final int tvLengthHint = 0x7f0a07ab;

    public static final int tvLoading = 0x7f0a07b4;

    public static final int tvName = 0x7f0a07c4;

    public static final int tvNotNow = 0x7f0a07d0;

    public static final int tvNotifyEnable = 0x7f0a07d1;

    public static final int tvNotifyMe = 0x7f0a07d2;

    public static final int tvNotifySubtitle = 0x7f0a07d3;

    public static final int tvNotifyTitle = 0x7f0a07d4;

    public static final int tvOption = 0x7f0a07d8;

    public static final int tvPeekName = 0x7f0a07dc;

    public static final int tvPost = 0x7f0a07e0;

    public static final int tvText = 0x7f0a0822;

    public static final int tvTitle = 0x7f0a0826;

    public static final int tvTotalInfo = 0x7f0a0829;

    public static final int updateGoogleTranslate = 0x7f0a086d;

    public static final int viewRecording = 0x7f0a088d;

    public static final int webRoot = 0x7f0a089f;

    public static final int webView = 0x7f0a08a0;
  }

  /**
   * Integer resource IDs. The constant names the resource, not the number it holds, so the duration
   * must be read through Resources.getInteger.
   */
  public static final class integer {
    private integer() {
    }

    public static final int default_transition_duration = 0x7f0b000a;
  }

  /**
   * Layout resource IDs, with type byte 0x0d. Pass them to an inflater. Two layouts with similar
   * names, such as the plain one and the _no_ime one, are separate files with separate ids.
   */
  public static final class layout {
    private layout() {
    }

    public static final int action_sheet_base = 0x7f0d001c;

    public static final int activity_web_browser = 0x7f0d0026;

    public static final int fragment_sheet_col_option_select = 0x7f0d00ae;

    public static final int item_common_action_button = 0x7f0d00e7;

    public static final int item_loading_with_text = 0x7f0d00fd;

    public static final int item_multi_sort_filter = 0x7f0d0101;

    public static final int item_only_loading = 0x7f0d0105;

    public static final int item_option_dropdown_with_arrow = 0x7f0d0106;

    public static final int item_sort_filter = 0x7f0d0127;

    public static final int item_sort_filter_with_icon = 0x7f0d0128;

    public static final int merge_lottie_bottom_nav_bar = 0x7f0d018f;

    public static final int toast_layout = 0x7f0d01ee;

    public static final int view_action_cell = 0x7f0d01f6;

    public static final int view_alert_block = 0x7f0d01f8;

    public static final int view_app_alert = 0x7f0d01f9;

    public static final int view_audio_permission_alert = 0x7f0d01fa;

    public static final int view_bg_divider = 0x7f0d01fb;

    public static final int view_camera_permission_alert = 0x7f0d01fd;

    public static final int view_comment_input_bar = 0x7f0d0205;

    public static final int view_comment_search_input = 0x7f0d0207;

    public static final int view_comment_search_input_no_ime = 0x7f0d0208;

    public static final int view_global_banner = 0x7f0d020d;

    public static final int view_gray06_divider = 0x7f0d020e;

    public static final int view_post_bottom_input_panel = 0x7f0d021f;

    /**
     * The resource is named "recoding", and view lookups depend on that spelling.
     */
    public static final int view_recoding = 0x7f0d0224;

    public static final int view_sort_filter = 0x7f0d0226;

    public static final int view_storage_permission_alert = 0x7f0d0228;

    public static final int view_top_bar_snack = 0x7f0d022c;

    public static final int view_total_and_sort = 0x7f0d022e;

    public static final int view_two_line_action = 0x7f0d0230;

    public static final int view_vote_option = 0x7f0d0234;
  }

  /**
   * Launcher icon IDs, with type byte 0x10, resolved per screen density at runtime.
   */
  public static final class mipmap {
    private mipmap() {
    }

    public static final int ic_logo = 0x7f100000;

    public static final int ic_logo_foreground = 0x7f100001;

    public static final int ic_logo_round = 0x7f100002;
  }

  /**
   * Raw resource IDs, with type byte 0x13. Open them as streams, because they are not parsed by the
   * framework.
   */
  public static final class raw {
    private raw() {
    }

    public static final int bg_onboarding = 0x7f130005;

    public static final int dark_vote = 0x7f130008;

    public static final int default_notify = 0x7f130009;

    public static final int light_vote = 0x7f13000c;
  }

  /**
   * String resource ID, with type byte 0x14. The id names the string, so read the text through
   * getString.
   */
  public static final class string {
    private string() {
    }

    public static final int create_post = 2132019571;
    public static final int transitionUserCover = 0x7f140847;
  }

  /**
   * Style IDs, with type byte 0x15. The underscores in the names stand for dots in the style names,
   * so AppSheet_Fullscreen is AppSheet.Fullscreen.
   */
  public static final class style {
    private style() {
    }

    /**
     * An id names the style but carries none of its attributes. A style must be applied through a
     * theme, a dialog or a view constructor.
     */
    public static final int ActionSheetDialogDialogAnimation = 0x7f150000;

    public static final int Alert = 0x7f150001;

    public static final int AppSheet = 0x7f15002f;

    public static final int AppSheet_Fullscreen = 0x7f150030;

    public static final int AppTabLayout = 0x7f150031;

    public static final int AppTheme_AlertDialog = 0x7f150032;

    public static final int BottomSheet = 0x7f15014f;

    public static final int BottomSheetShape = 0x7f150150;

    public static final int DividerLine = 0x7f150155;

    public static final int DragDownIndicator = 0x7f150156;

    public static final int ImageCircleCover = 0x7f15016a;

    public static final int LoadingStyle_Default = 0x7f15016f;

    public static final int NegativeButtonStyle = 0x7f150185;

    public static final int NeutralButtonStyle = 0x7f150186;

    public static final int PositiveButtonStyle = 0x7f150195;

    public static final int TabNoAllCapStyle = 0x7f150208;

    public static final int TabNoAllCapStyle_TextSize = 0x7f150209;

    /**
     * Each nested name inherits from its dotted parent. Changing TabNoAllCapStyle therefore also
     * affects the TextSize, Small and Selected variants.
     */
    public static final int TabNoAllCapStyle_TextSize_Small = 0x7f15020a;

    public static final int TabNoAllCapStyle_TextSize_Small_Selected = 0x7f15020b;

    public static final int Theme_Background = 0x7f1502a0;

    public static final int Theme_Dialog = 0x7f1502a7;

    public static final int Theme_NoBackground = 0x7f1502f7;

    public static final int Theme_NoBackground_Fade = 0x7f1502f8;

    public static final int Theme_PBDCommunity = 0x7f1502f9;

    public static final int Theme_Tweak = 0x7f1502fe;

    public static final int ToastAnimStyle = 0x7f150371;
  }

  /**
   * Each int[] here lists attribute resource ids in the order that fixes the index constants
   * declared after it, and each constant is a position in that array, not an attribute id. Passing
   * the array to obtainStyledAttributes yields a TypedArray whose slots follow the same order, so
   * the constants only hold together while the array order stays unchanged.
   */
  public static final class styleable {
      /**
       * Seven ids, so the ActionCell indices run from 0 to 6; ActionCell_ac_text at 6 reads the last
       * slot.
       */
      public static final int[] ActionCell = {2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588};
      public static final int ActionCell_ac_action_value_active_color = 0;
      public static final int ActionCell_ac_action_value_default_color = 1;
      public static final int ActionCell_ac_custom_value_layout = 2;
      public static final int ActionCell_ac_default_value_text = 3;
      public static final int ActionCell_ac_show_arrow = 4;
      public static final int ActionCell_ac_show_divider = 5;
      public static final int ActionCell_ac_text = 6;
      /**
       * The AppTopBar ids climb by one from the first to the last, and the twelve indices 0 to 11
       * follow the alphabetical order of the attribute names.
       */
      public static final int[] AppTopBar = {2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728};
      public static final int AppTopBar_atb_additional_bar_space = 0;
      public static final int AppTopBar_atb_auto_immersion_bar = 1;
      public static final int AppTopBar_atb_center_content_layout = 2;
      public static final int AppTopBar_atb_def_right_action_icon = 3;
      public static final int AppTopBar_atb_def_right_action_icon_id = 4;
      public static final int AppTopBar_atb_icon_tint_color = 5;
      public static final int AppTopBar_atb_nav_bar_back_text = 6;
      public static final int AppTopBar_atb_nav_bar_back_text_color = 7;
      public static final int AppTopBar_atb_nav_bar_icon = 8;
      public static final int AppTopBar_atb_next_nav_content_layout = 9;
      public static final int AppTopBar_atb_show_bottom_divider = 10;
      public static final int AppTopBar_atb_title = 11;
      public static final int[] EmptyView = {2130969164, 2130969165};
      public static final int EmptyView_evImage = 0;
      public static final int EmptyView_evText = 1;
      /**
       * Only two ids, so FlowLayoutX_itemSpacing is slot 0 and FlowLayoutX_lineSpacing slot 1, even
       * though the ids are not next to each other.
       */
      public static final int[] FlowLayoutX = {2130969359, 2130969483};
      public static final int FlowLayoutX_itemSpacing = 0;
      public static final int FlowLayoutX_lineSpacing = 1;
      public static final int[] JoinStateView = {2130969368, 2130969369};
      public static final int JoinStateView_join_active_color = 0;
      public static final int JoinStateView_join_inactive_color = 1;
      /**
       * The ids skip from 2130969380 to 2130969383, yet the indices stay dense; label_active_color
       * is slot 4 because it is the fifth entry, not the fifth id counted from the first.
       */
      public static final int[] LabelsView = {2130969377, 2130969378, 2130969379, 2130969380, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388};
      public static final int LabelsView_labelFontWeightCompat = 0;
      public static final int LabelsView_labelMarginEnd = 1;
      public static final int LabelsView_labelPaddingHorizontal = 2;
      public static final int LabelsView_labelPaddingVertical = 3;
      public static final int LabelsView_label_active_color = 4;
      public static final int LabelsView_label_bg_color = 5;
      public static final int LabelsView_label_border_color = 6;
      public static final int LabelsView_label_border_size = 7;
      public static final int LabelsView_label_radius = 8;
      public static final int LabelsView_label_text_size_sp = 9;
      public static final int[] LoadingProgressView = {2130969531, 2130969532};
      public static final int LoadingProgressView_lpvColor = 0;
      public static final int LoadingProgressView_lpvRadius = 1;
      public static final int[] LoadingTextView = {2130969533, 2130969534, 2130969535, 2130969536, 2130969537};
      public static final int LoadingTextView_ltvRadius = 0;
      public static final int LoadingTextView_ltvSetupDefault = 1;
      public static final int LoadingTextView_ltvText = 2;
      public static final int LoadingTextView_ltvTextColor = 3;
      public static final int LoadingTextView_ltvTextSize = 4;
      public static final int[] LoadingView = {2130969501, 2130969502};
      public static final int LoadingView_loading_color = 0;
      public static final int LoadingView_loading_view_size = 1;
      public static final int[] MultiFiltersView = {2130969336, 2130969345};
      public static final int MultiFiltersView_itemActiveBgColor = 0;
      public static final int MultiFiltersView_itemInActiveBgColor = 1;
      /**
       * The array is sorted by id, so PBDTextView_autoLinkCompact, which has the smallest id, takes
       * slot 0 ahead of fontWeightCompat.
       */
      public static final int[] PBDTextView = {2130968733, 2130969253, 2130969485, 2130969708};
      public static final int PBDTextView_autoLinkCompact = 0;
      public static final int PBDTextView_fontWeightCompat = 1;
      public static final int PBDTextView_linkColor = 2;
      public static final int PBDTextView_outlineRadius = 3;
      public static final int[] PDBActionButton = {2130968631, 2130968632, 2130968633, 2130968634, 2130968635, 2130968636, 2130968637, 2130968638, 2130968639};
      public static final int PDBActionButton_action_arrow_icon = 0;
      public static final int PDBActionButton_action_bg_radius = 1;
      public static final int PDBActionButton_action_disable_color = 2;
      public static final int PDBActionButton_action_enable_color = 3;
      public static final int PDBActionButton_action_icon_size = 4;
      public static final int PDBActionButton_action_need_icon = 5;
      public static final int PDBActionButton_action_text = 6;
      public static final int PDBActionButton_action_text_bold = 7;
      public static final int PDBActionButton_action_text_size = 8;
      /**
       * A single attribute, so the one valid index is 0; any other index is outside the TypedArray.
       */
      public static final int[] PDBView = {2130969732};
      public static final int PDBView_pdbOutlineRadius = 0;
      public static final int[] PagerIndicator = {2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746};
      public static final int PagerIndicator_piActiveColor = 0;
      public static final int PagerIndicator_piActiveItemLength = 1;
      public static final int PagerIndicator_piInActiveColor = 2;
      public static final int PagerIndicator_piInactiveItemLength = 3;
      public static final int PagerIndicator_piItemGap = 4;
      public static final int PagerIndicator_piRadius = 5;
      public static final int[] PeekContainerView = {2130969733, 2130969734};
      public static final int PeekContainerView_peek_height = 0;
      public static final int PeekContainerView_peek_top_remain_space = 1;
      public static final int[] RatioFrameLayout = {2130969796, 2130969797};
      public static final int RatioFrameLayout_ratio = 0;
      public static final int RatioFrameLayout_ratioBaseWidth = 1;
      /**
       * ReadMoreTextView_enable holds the lowest id and so sits at slot 0, ahead of the readMore
       * attributes whose ids are larger.
       */
      public static final int[] ReadMoreTextView = {2130969136, 2130969802, 2130969803, 2130969804, 2130969805};
      public static final int ReadMoreTextView_enable = 0;
      public static final int ReadMoreTextView_readMoreColor = 1;
      public static final int ReadMoreTextView_readMoreEnableMaxLine = 2;
      public static final int ReadMoreTextView_readMoreMode = 3;
      public static final int ReadMoreTextView_readMoreText = 4;
      public static final int[] SearchInput = {2130969689, 2130969835};
      public static final int SearchInput_notFocusable = 0;
      public static final int SearchInput_searchHint = 1;
      public static final int[] SmoothCorner = {2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827};
      public static final int SmoothCorner_sc_border_color = 0;
      public static final int SmoothCorner_sc_border_width = 1;
      public static final int SmoothCorner_sc_content_bg_color = 2;
      public static final int SmoothCorner_sc_corner_type = 3;
      public static final int SmoothCorner_sc_radius = 4;
      public static final int SmoothCorner_sc_radius_type = 5;
      public static final int SmoothCorner_sc_radius_x = 6;
      public static final int SmoothCorner_sc_radius_y = 7;
      public static final int[] SortFilterView = {2130969851};
      public static final int SortFilterView_sfvShowQuery = 0;
      public static final int[] StackCircleImageGroup = {2130969830};
      public static final int StackCircleImageGroup_sci_image_size = 0;
      public static final int[] StateLayout = {2130969892, 2130969893, 2130969894, 2130969895};
      public static final int StateLayout_sl_empty_layout = 0;
      public static final int StateLayout_sl_error_layout = 1;
      public static final int StateLayout_sl_loading_layout = 2;
      public static final int StateLayout_sl_top_offset = 3;
      /**
       * Four ids ordered by value give dragEdge 0, flingVelocity 1, minDistRequestDisallowParent 2
       * and mode 3.
       */
      public static final int[] SwipeRevealLayout = {2130969105, 2130969206, 2130969616, 2130969629};
      public static final int SwipeRevealLayout_dragEdge = 0;
      public static final int SwipeRevealLayout_flingVelocity = 1;
      public static final int SwipeRevealLayout_minDistRequestDisallowParent = 2;
      public static final int SwipeRevealLayout_mode = 3;
      /**
       * checkedTrackColor has the smallest id and is slot 0; uncheckedTrackColor has the largest and
       * is slot 3.
       */
      public static final int[] Switcher = {2130968872, 2130970130, 2130970144, 2130970237};
      public static final int Switcher_checkedTrackColor = 0;
      public static final int Switcher_thumbColor = 1;
      public static final int Switcher_thumbWidth = 2;
      public static final int Switcher_uncheckedTrackColor = 3;
      public static final int[] TabView = {2130970054, 2130970055, 2130970056, 2130970057};
      public static final int TabView_tab_active_bg_color = 0;
      public static final int TabView_tab_active_text_color = 1;
      public static final int TabView_tab_inactive_text_color = 2;
      public static final int TabView_tab_text_size_sp = 3;
      /**
       * UserFollowStateView_chatFillColor comes first by id although its name is unlike the rest,
       * and usfv_following_show_chat is last at slot 8.
       */
      public static final int[] UserFollowStateView = {2130968855, 2130970230, 2130970231, 2130970232, 2130970233, 2130970234, 2130970235, 2130970236, 2130970245};
      public static final int UserFollowStateView_chatFillColor = 0;
      public static final int UserFollowStateView_ufsv_active_bg_color = 1;
      public static final int UserFollowStateView_ufsv_active_text_color = 2;
      public static final int UserFollowStateView_ufsv_border_color = 3;
      public static final int UserFollowStateView_ufsv_icon_color = 4;
      public static final int UserFollowStateView_ufsv_inactive_bg_color = 5;
      public static final int UserFollowStateView_ufsv_inactive_border_color = 6;
      public static final int UserFollowStateView_ufsv_inactive_text_color = 7;
      public static final int UserFollowStateView_usfv_following_show_chat = 8;
      /**
       * Twelve ids spread across the range, giving indices 0 to 11; box is slot 0 and padding is
       * slot 11.
       */
      public static final int[] VerificationCodeInput = {2130968802, 2130968814, 2130968815, 2130968873, 2130968874, 2130968875, 2130968876, 2130968920, 2130968921, 2130969053, 2130969329, 2130969711};
      public static final int VerificationCodeInput_box = 0;
      public static final int VerificationCodeInput_box_bg_focus = 1;
      public static final int VerificationCodeInput_box_bg_normal = 2;
      public static final int VerificationCodeInput_child_h_padding = 3;
      public static final int VerificationCodeInput_child_height = 4;
      public static final int VerificationCodeInput_child_v_padding = 5;
      public static final int VerificationCodeInput_child_width = 6;
      public static final int VerificationCodeInput_code_text_color = 7;
      public static final int VerificationCodeInput_code_text_size = 8;
      public static final int VerificationCodeInput_cursor_drawable = 9;
      public static final int VerificationCodeInput_inputType = 10;
      public static final int VerificationCodeInput_padding = 11;
      /**
       * The id order puts bottomcircle_x at slot 0 and waterdrop_color at slot 6, which is the same
       * as the name order here.
       */
      public static final int[] WaterDropView = {2130968800, 2130968801, 2130969602, 2130969622, 2130970185, 2130970186, 2130970263};
      public static final int WaterDropView_bottomcircle_x = 0;
      public static final int WaterDropView_bottomcircle_y = 1;
      public static final int WaterDropView_max_circle_radius = 2;
      public static final int WaterDropView_min_circle_radius = 3;
      public static final int WaterDropView_topcircle_x = 4;
      public static final int WaterDropView_topcircle_y = 5;
      public static final int WaterDropView_waterdrop_color = 6;
      /**
       * Wheel3DView has one attribute, separate from WheelView, so it reads only index 0.
       */
      public static final int[] Wheel3DView = {2130970282};
      public static final int Wheel3DView_wheelToward = 0;
      /**
       * Twelve consecutive ids, so the WheelView indices run from 0 to 11 in that order.
       */
      public static final int[] WheelView = {2130970270, 2130970271, 2130970272, 2130970273, 2130970274, 2130970275, 2130970276, 2130970277, 2130970278, 2130970279, 2130970280, 2130970281};
      public static final int WheelView_wheelCyclic = 0;
      public static final int WheelView_wheelDividerColor = 1;
      public static final int WheelView_wheelEntries = 2;
      public static final int WheelView_wheelHighlightColor = 3;
      public static final int WheelView_wheelHighlightRadius = 4;
      public static final int WheelView_wheelItemCount = 5;
      public static final int WheelView_wheelItemHeight = 6;
      public static final int WheelView_wheelItemWidth = 7;
      public static final int WheelView_wheelSelectedTextColor = 8;
      public static final int WheelView_wheelShowDivider = 9;
      public static final int WheelView_wheelTextColor = 10;
      public static final int WheelView_wheelTextSize = 11;
      /**
       * Thirteen consecutive ids give indices 0 to 12; ucrop_show_oval_crop_frame at 12 is the last
       * valid slot.
       */
      public static final int[] ucrop_UCropView = {2130970217, 2130970218, 2130970219, 2130970220, 2130970221, 2130970222, 2130970223, 2130970224, 2130970225, 2130970226, 2130970227, 2130970228, 2130970229};
      public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 0;
      public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 1;
      public static final int ucrop_UCropView_ucrop_circle_dimmed_layer = 2;
      public static final int ucrop_UCropView_ucrop_dimmed_color = 3;
      public static final int ucrop_UCropView_ucrop_frame_color = 4;
      public static final int ucrop_UCropView_ucrop_frame_stroke_size = 5;
      public static final int ucrop_UCropView_ucrop_grid_color = 6;
      public static final int ucrop_UCropView_ucrop_grid_column_count = 7;
      public static final int ucrop_UCropView_ucrop_grid_row_count = 8;
      public static final int ucrop_UCropView_ucrop_grid_stroke_size = 9;
      public static final int ucrop_UCropView_ucrop_show_frame = 10;
      public static final int ucrop_UCropView_ucrop_show_grid = 11;
      public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 12;

      /**
       * The private constructor blocks instances, since the class only holds static constants.
       */
      private styleable() {
      }
  }

  /**
   * Holds the id of an XML resource named file_paths.
   */
  public static final class xml {
      public static final int file_paths = 2132279297;

      private xml() {
      }
  }
}
