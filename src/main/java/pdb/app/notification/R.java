package pdb.app.notification;

public final class R {
  private R() {}

  /**
   * Drawable resource IDs for this module. Each value must match the ID the resource table assigns
   * at build time, so none should be edited by hand.
   */
  public static final class drawable {
    public static final int bg_selectable_green_color = 0x7f0801e7;

    public static final int img_notifition_guide = 0x7f080432;

    private drawable() {
    }
  }

  /**
   * View IDs for this module. Binding classes look these up as children of an inflated layout.
   */
  public static final class id {
    public static final int contentContainer = 0x7f0a01d3;

    public static final int tvContent = 0x7f0a0761;

    public static final int tvNotNow = 0x7f0a07d0;

    public static final int tvNotifyMe = 0x7f0a07d2;

    private id() {
    }
  }

  /**
   * Layout resource IDs for this module, passed to LayoutInflater by the binding classes.
   */
  public static final class layout {
    public static final int view_notification_alert = 0x7f0d0217;

    private layout() {
    }
  }
}
