package pdb.app.inbox;

/**
 * Drawable resource IDs; each constant resolves only against the resource table built with this
 * module.
 */
public final class R$drawable {
  public static final int bg_border_1_gray6 = 2131231135;

  public static final int bg_border_1_gray5_fill = 2131231134;

  public static final int bg_inbox_contacts = 2131231167;

  public static final int ic_followers_inbox = 2131231466;

  public static final int ic_likes_inbox = 2131231520;

  public static final int ic_replies_inbox = 2131231632;

  public static final int ic_system_inbox = 2131231685;

  private R$drawable() {
  }
}
