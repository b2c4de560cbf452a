package pdb.app.notification;

/**
 * Drawable resource IDs for this module. Each value must match the ID the resource table assigns
 * at build time, so none should be edited by hand.
 */
public final class R$drawable {
  public static final int bg_selectable_green_color = 0x7f0801e7;

  public static final int img_notifition_guide = 0x7f080432;

  private R$drawable() {
  }
}
