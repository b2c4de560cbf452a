package pdb.app.chat;

/**
 * The index 0 constant must match the position of the attribute id in the array below.
 */
public final class R$styleable {
  public static final int HeartProgressView_scaleBase88DP = 0;

  /**
   * This one-element array holds only scaleBase88DP, at index 0.
   */
  public static final int[] HeartProgressView = {
    0x7f0404e4
  };

  private R$styleable() {}
}
