package pdb.app.base;

/**
 * String resource ID, with type byte 0x14. The id names the string, so read the text through
 * getString.
 */
public final class R$string {
  private R$string() {
  }

  public static final int transitionUserCover = 0x7f140847;
}
