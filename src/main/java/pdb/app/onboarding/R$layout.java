package pdb.app.onboarding;

/**
 * Layout resource IDs for the onboarding module. Names such as fragmet_category_onboarding have to
 * match the layout files as they are spelled.
 */
public final class R$layout {
  public static final int fragment_irl_onboarding = 0x7f0d0085;

  public static final int fragment_plant_check_in = 0x7f0d0095;

  public static final int fragment_subcategory_onboarding = 0x7f0d00ba;

  public static final int fragmet_category_onboarding = 0x7f0d00c8;

  public static final int item_onboaring_subcategory = 0x7f0d0104;

  public static final int sheet_pick_plants = 0x7f0d01e7;

  public static final int view_onboarding_gender = 0x7f0d0218;

  private R$layout() {
  }
}
