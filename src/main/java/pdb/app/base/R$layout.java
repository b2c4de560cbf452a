package pdb.app.base;

/**
 * Layout resource IDs, with type byte 0x0d. Pass them to an inflater. Two layouts with similar
 * names, such as the plain one and the _no_ime one, are separate files with separate ids.
 */
public final class R$layout {
  private R$layout() {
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
