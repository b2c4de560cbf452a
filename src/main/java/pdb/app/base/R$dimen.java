package pdb.app.base;

/**
 * Each constant is a dimension resource ID under type 0x07 of package 0x7F. For example,
 * 2131165301 is 0x7F070075, entry 117. The int is an ID, not a pixel size, and it must be resolved
 * through the resources to get a length.
 */
public final class R$dimen {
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
  private R$dimen() {}
}
