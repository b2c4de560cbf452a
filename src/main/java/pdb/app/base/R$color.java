package pdb.app.base;

/**
 * Each constant is a color resource ID under type 0x06 of package 0x7F. For example, 2131099711 is
 * 0x7F06003F, entry 63. Code passes these IDs to a color lookup rather than using them as ARGB
 * values. Used as a color directly, the int would render as an unrelated opaque shade.
 */
public final class R$color {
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

  public static final int teal_200 = 2131100703;

  public static final int teal_700 = 2131100704;

  public static final int tertiary_12 = 2131100705;

  public static final int textPrimaryColor = 2131100706;

  public static final int textSecondaryColor = 2131100707;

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
  private R$color() {}
}
