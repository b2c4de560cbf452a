package pdb.app.notification;

/**
 * View IDs for this module. Binding classes look these up as children of an inflated layout.
 */
public final class R$id {
  public static final int contentContainer = 0x7f0a01d3;

  public static final int tvContent = 0x7f0a0761;

  public static final int tvNotNow = 0x7f0a07d0;

  public static final int tvNotifyMe = 0x7f0a07d2;

  private R$id() {
  }
}
