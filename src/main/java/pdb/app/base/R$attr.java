package pdb.app.base;

/**
 * Each constant is an attribute resource ID. All values share the prefix 0x7F04 (2130968576),
 * meaning package 0x7F and type 0x04, and the low 16 bits are the entry index. For example,
 * 2130968582 is 0x7F040006, entry 6. Gaps between neighbours, such as 2130968588 to 2130968631,
 * are entries that have no field here.
 */
public final class R$attr {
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
  private R$attr() {}
}
