package pdb.app.onboarding;

/**
 * Dimension resource IDs for the onboarding module. The values come from the generated resource
 * table.
 */
public final class R$dimen {
  public static final int cardBgWidthPercent = 0x7f070084;

  public static final int category_pager_bottom_space = 0x7f070088;

  public static final int coverWidthPercent = 0x7f070092;

  public static final int plant_card_margin_bottom = 0x7f07036b;

  public static final int plant_card_margin_h = 0x7f07036c;

  public static final int plants_horizontal_margin = 0x7f07036d;

  public static final int subcategory_pager_bottom_space = 0x7f07037d;

  private R$dimen() {
  }
}
