package pdb.app.personality;

/**
 * Drawable resource ids for the personality module, kept as compile-time constants.
 */
public final class R$drawable {
  public static final int bg_personality_card = 2131231192;

  public static final int bg_personality_profile = 2131231193;

  public static final int bg_star = 2131231213;

  public static final int ic_footer_community_guideline = 2131231471;

  public static final int ic_switch_to_browser = 2131231679;

  /**
   * Private so the constant holder is never instantiated.
   */
  private R$drawable() {
  }
}
