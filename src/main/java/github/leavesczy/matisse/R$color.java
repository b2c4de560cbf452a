package github.leavesczy.matisse;

/**
 * Color resource ids for the matisse library; each value is an opaque int id and has to be
 * resolved through Resources to get the actual color.
 */
public final class R$color {
  public static final int matisse_back_text_color = 2131100449;
  public static final int matisse_bottom_navigation_bar_background_color = 2131100450;
  public static final int matisse_capture_icon_color = 2131100451;
  public static final int matisse_check_box_circle_color = 2131100452;
  public static final int matisse_check_box_circle_color_if_disable = 2131100453;
  public static final int matisse_check_box_fill_color = 2131100454;
  public static final int matisse_check_box_text_color = 2131100455;
  public static final int matisse_dropdown_menu_background_color = 2131100456;
  public static final int matisse_dropdown_menu_text_color = 2131100457;
  public static final int matisse_image_item_background_color = 2131100458;
  public static final int matisse_image_item_border_color_when_selected = 2131100459;
  public static final int matisse_main_page_background_color = 2131100460;
  public static final int matisse_navigation_bar_color = 2131100461;
  public static final int matisse_preview_page_background_color = 2131100462;
  public static final int matisse_preview_page_controller_background_color = 2131100463;
  public static final int matisse_preview_text_color = 2131100464;
  public static final int matisse_preview_text_color_if_disable = 2131100465;
  public static final int matisse_status_bar_color = 2131100466;
  public static final int matisse_sure_text_color = 2131100467;
  public static final int matisse_sure_text_color_if_disable = 2131100468;
  public static final int matisse_top_bar_background_color = 2131100469;
  public static final int matisse_top_bar_icon_color = 2131100470;
  public static final int matisse_top_bar_text_color = 2131100471;

  private R$color() {}
}
