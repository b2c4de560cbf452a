package pdb.app.community;

/**
 * Drawable resource IDs for this module, usable wherever an int drawable reference is expected.
 */
public final class R$drawable {
  public static final int bg_board_mask = 2131231133;

  public static final int ic_paper_2023 = 2131231567;

  public static final int img_airplane = 2131231752;

  /**
   * Private constructor keeps this a constants-only holder.
   */
  private R$drawable() {
  }
}
