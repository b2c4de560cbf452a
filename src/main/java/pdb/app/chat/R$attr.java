package pdb.app.chat;

/**
 * Holds the single attribute id that the HeartProgressView array also lists.
 */
public final class R$attr {
  public static final int scaleBase88DP = 0x7f0404e4;

  private R$attr() {}
}
