package pdb.app.community;

/**
 * Resource constants are compile-time ints, so changing them requires recompiling every
 * referencing class.
 */
public final class R$array {
  public static final int homeCommunityTabName = 2130903051;

  /**
   * Private constructor: holder for constants only, never instantiated.
   */
  private R$array() {
  }
}
