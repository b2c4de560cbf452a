package pdb.app.notification;

/**
 * Layout resource IDs for this module, passed to LayoutInflater by the binding classes.
 */
public final class R$layout {
  public static final int view_notification_alert = 0x7f0d0217;

  private R$layout() {
  }
}
