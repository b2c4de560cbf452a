package pdb.app.base;

/**
 * Each constant is an Android resource ID for an animation or interpolator resource. The IDs
 * follow the 0xPPTTEEEE layout: package byte, type byte, then entry index. For example, 2130771980
 * is 0x7F01000C, so the package is 0x7F, the type is 0x01 and the entry is 12.
 */
public final class R$anim {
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
  private R$anim() {}
}
