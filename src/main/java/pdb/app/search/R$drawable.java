package pdb.app.search;

/**
 * Drawable resource ids for the search module; the value must match the packaged resources.
 */
public final class R$drawable {
  public static final int fg_home_search = 0x7f08023b;

  /**
   * Private constructor: this class only holds constants and is never instantiated.
   */
  private R$drawable() {
  }
}
