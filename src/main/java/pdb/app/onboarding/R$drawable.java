package pdb.app.onboarding;

/**
 * Drawable resource IDs for the onboarding module, including category icons and gender images.
 * Each value has to match the resource table built with the app, so none should be changed by
 * hand.
 */
public final class R$drawable {
  public static final int bg_check_in = 0x7f0801a7;

  public static final int bg_onboarding_birth_input = 0x7f0801d3;

  public static final int bg_onboarding_category = 0x7f0801d4;

  public static final int bg_onboarding_subcat_gradient = 0x7f0801d5;

  public static final int bg_plant_card = 0x7f0801db;

  public static final int female = 0x7f080235;

  public static final int ic_cat_anime_manga = 0x7f080280;

  public static final int ic_cat_cartoons = 0x7f080281;

  public static final int ic_cat_gaming = 0x7f080282;

  public static final int ic_cat_kpop = 0x7f080283;

  public static final int ic_cat_literature = 0x7f080284;

  public static final int ic_cat_movie = 0x7f080285;

  public static final int ic_cat_super_hero = 0x7f080286;

  public static final int ic_cat_television = 0x7f080287;

  public static final int ic_onboarding_divider_line = 0x7f08034b;

  public static final int img_make_friends_by_personality = 0x7f08042c;

  public static final int img_make_friends_by_personality_1 = 0x7f08042d;

  public static final int img_make_friends_by_personality_hand = 0x7f08042e;

  public static final int img_onboarding_intro_display = 0x7f080435;

  public static final int img_onboarding_irl = 0x7f080436;

  public static final int img_onboarding_irl_intro = 0x7f080437;

  public static final int img_onboarding_notify = 0x7f080438;

  public static final int male = 0x7f08046b;

  public static final int non_binary = 0x7f080537;

  private R$drawable() {
  }
}
