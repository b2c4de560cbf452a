package pdb.app.personality;

/**
 * Layout resource ids for the personality module, passed to inflate calls.
 */
public final class R$layout {
  public static final int fragment_personality = 2131558548;

  public static final int item_personality_profile = 2131558667;

  public static final int item_planet_banner_card = 2131558669;

  public static final int item_profile_wall_ad = 2131558685;

  public static final int view_planet_list = 2131558941;

  /**
   * Private so the constant holder is never instantiated.
   */
  private R$layout() {
  }
}
