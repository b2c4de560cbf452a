// R of the ucrop stand-in: the ids are pinned in src/main/res/values/public.xml.
package com.yalantis.ucrop;

public final class R {
  private R() {}

  /**
   * View ids looked up by the ucrop view bindings.
   */
  public static final class id {
      public static final int gifView = 0x7f0a08b9;
      public static final int image_view_crop = 0x7f0a08ba;
      public static final int rotate_scroll_wheel = 0x7f0a08c3;
      public static final int scale_scroll_wheel = 0x7f0a08c4;
      public static final int text_view_rotate = 0x7f0a08c5;
      public static final int text_view_scale = 0x7f0a08c6;
      public static final int view_overlay = 0x7f0a08c7;
      public static final int wrapper_reset_rotate = 0x7f0a08c8;
      public static final int wrapper_rotate_by_angle = 0x7f0a08c9;

      private id() {
      }
  }

  /**
   * Layout ids of the ucrop views.
   */
  public static final class layout {
      public static final int ucrop_layout_rotate_wheel = 0x7f0d0236;
      public static final int ucrop_layout_scale_wheel = 0x7f0d0237;
      public static final int ucrop_view = 0x7f0d0238;

      private layout() {
      }
  }
}
