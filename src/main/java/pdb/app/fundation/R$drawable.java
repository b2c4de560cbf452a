package pdb.app.fundation;

/**
 * Drawable resource ids; only fields with a constant initializer are compile-time constants usable
 * in switch cases.
 */
public final class R$drawable {
  public static final int bg_ai_follow;

  public static final int bg_bubble_feature_call;

  public static final int bg_wonder_chat = 2131231232;

  public static final int fg_ai_friend = 2131231286;

  public static final int fg_gratitude_mask;

  public static final int ic_paper_2023 = 2131231567;

  public static final int img_airplane = 2131231752;

  public static final int img_bubble_feature_call = 2131231760;

  static {
    bg_ai_follow = 2131231128;
    bg_bubble_feature_call = 2131231139;
    fg_gratitude_mask = 2131231288;
  }

  private R$drawable() {
  }
}
