package github.leavesczy.matisse;

public final class R {
  private R() {}

  /**
   * Boolean resource ids for the matisse library.
   */
  public static final class bool {
    public static final int matisse_navigation_bar_dark_icons = 2131034118;
    public static final int matisse_status_bar_dark_icons = 2131034119;

    private bool() {}
  }

  /**
   * Color resource ids for the matisse library; each value is an opaque int id and has to be
   * resolved through Resources to get the actual color.
   */
  public static final class color {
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

    private color() {}
  }

  /**
   * Integer resource id for the matisse library.
   */
  public static final class integer {
    public static final int matisse_image_span_count = 2131427380;

    private integer() {}
  }

  /**
   * String resource ids for the matisse library; resolve them through Resources or Context.getString
   * to get text.
   */
  public static final class string {
    public static final int matisse_back = 2132018497;
    public static final int matisse_default_bucket_name = 2132018498;
    public static final int matisse_limit_the_number_of_pictures = 2132018499;
    public static final int matisse_load_empty = 2132018500;
    public static final int matisse_load_error = 2132018501;
    public static final int matisse_missing_permission = 2132018502;
    public static final int matisse_on_camera_permission_denied = 2132018503;
    public static final int matisse_on_read_external_storage_permission_denied = 2132018504;
    public static final int matisse_on_write_external_storage_permission_denied = 2132018505;
    public static final int matisse_preview = 2132018506;
    public static final int matisse_retry = 2132018507;
    public static final int matisse_sure = 2132018508;

    private string() {}
  }

  /**
   * Style resource id for the matisse library.
   */
  public static final class style {
    public static final int Theme_Matisse = 2132083446;

    private style() {}
  }
}
