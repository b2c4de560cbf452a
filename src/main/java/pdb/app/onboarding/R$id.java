package pdb.app.onboarding;

/**
 * View IDs for the onboarding module. Several IDs, such as btnNext and tvTitle, are shared by more
 * than one layout, so each binding resolves them only within its own root.
 */
public final class R$id {
  public static final int appTopBar = 0x7f0a00ca;

  public static final int bgCard = 0x7f0a0111;

  public static final int bgFemale = 0x7f0a0113;

  public static final int bgMale = 0x7f0a0118;

  public static final int bgNonBinary = 0x7f0a011a;

  public static final int bgVideo = 0x7f0a0129;

  public static final int btnNext = 0x7f0a015e;

  public static final int cardTopOffset = 0x7f0a0173;

  public static final int coverLayout = 0x7f0a01e2;

  public static final int ivChecked = 0x7f0a0309;

  public static final int ivCover = 0x7f0a0316;

  public static final int ivEditCover = 0x7f0a031a;

  public static final int ivFemale = 0x7f0a0322;

  public static final int ivIrl = 0x7f0a0337;

  public static final int ivMale = 0x7f0a0341;

  public static final int ivNonBinary = 0x7f0a034c;

  /**
   * The spelling of this name has to stay the same as the ID in the layout, since binding fields
   * use it as it is.
   */
  public static final int onboardinBirthView = 0x7f0a052d;

  public static final int onboardinGenderView = 0x7f0a052e;

  public static final int pagerIndicator = 0x7f0a054e;

  public static final int profileUIGroup = 0x7f0a0583;

  public static final int rvCategories = 0x7f0a05c7;

  public static final int rvPlants = 0x7f0a05e8;

  public static final int rvSubcategory = 0x7f0a05fe;

  public static final int stateLayout = 0x7f0a0690;

  public static final int topSpace = 0x7f0a070f;

  public static final int tvBack = 0x7f0a073c;

  public static final int tvCheckIn = 0x7f0a0753;

  public static final int tvFemale = 0x7f0a0782;

  public static final int tvHint = 0x7f0a0792;

  public static final int tvMale = 0x7f0a07b9;

  public static final int tvName = 0x7f0a07c4;

  public static final int tvNameTitle = 0x7f0a07c7;

  public static final int tvNonBinary = 0x7f0a07cd;

  public static final int tvPlant = 0x7f0a07df;

  public static final int tvSkip = 0x7f0a0811;

  public static final int tvSubtitle = 0x7f0a0819;

  public static final int tvTitle = 0x7f0a0826;

  private R$id() {
  }
}
