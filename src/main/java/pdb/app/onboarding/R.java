package pdb.app.onboarding;

public final class R {
  private R() {}

  /**
   * Dimension resource IDs for the onboarding module. The values come from the generated resource
   * table.
   */
  public static final class dimen {
    public static final int cardBgWidthPercent = 0x7f070084;

    public static final int category_pager_bottom_space = 0x7f070088;

    public static final int coverWidthPercent = 0x7f070092;

    public static final int plant_card_margin_bottom = 0x7f07036b;

    public static final int plant_card_margin_h = 0x7f07036c;

    public static final int plants_horizontal_margin = 0x7f07036d;

    public static final int subcategory_pager_bottom_space = 0x7f07037d;

    private dimen() {
    }
  }

  /**
   * Drawable resource IDs for the onboarding module, including category icons and gender images.
   * Each value has to match the resource table built with the app, so none should be changed by
   * hand.
   */
  public static final class drawable {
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

    private drawable() {
    }
  }

  /**
   * View IDs for the onboarding module. Several IDs, such as btnNext and tvTitle, are shared by more
   * than one layout, so each binding resolves them only within its own root.
   */
  public static final class id {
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

    private id() {
    }
  }

  /**
   * Integer resource IDs for the onboarding module.
   */
  public static final class integer {
    public static final int username_max_line = 0x7f0b004f;

    private integer() {
    }
  }

  /**
   * Layout resource IDs for the onboarding module. Names such as fragmet_category_onboarding have to
   * match the layout files as they are spelled.
   */
  public static final class layout {
    public static final int fragment_irl_onboarding = 0x7f0d0085;

    public static final int fragment_plant_check_in = 0x7f0d0095;

    public static final int fragment_subcategory_onboarding = 0x7f0d00ba;

    public static final int fragmet_category_onboarding = 0x7f0d00c8;

    public static final int item_onboaring_subcategory = 0x7f0d0104;

    public static final int sheet_pick_plants = 0x7f0d01e7;

    public static final int view_onboarding_gender = 0x7f0d0218;

    private layout() {
    }
  }
}
