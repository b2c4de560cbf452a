package pdb.app.personality;

public final class R {
  private R() {}

  /**
   * Drawable resource ids for the personality module, kept as compile-time constants.
   */
  public static final class drawable {
    public static final int bg_personality_card = 2131231192;

    public static final int bg_personality_profile = 2131231193;

    public static final int bg_star = 2131231213;

    public static final int ic_footer_community_guideline = 2131231471;

    public static final int ic_switch_to_browser = 2131231679;

    /**
     * Private so the constant holder is never instantiated.
     */
    private drawable() {
    }
  }

  /**
   * View id constants for the personality module; binding classes pass these to their lookups.
   */
  public static final class id {
    public static final int actionToCall = 2131361876;

    /**
     * Values match the onboarding ids only when the shared app resource table gives the same name
     * the same id.
     */
    public static final int appTopBar = 2131361994;

    public static final int barContent = 2131362050;

    public static final int bgCard = 2131362065;

    public static final int bgImg = 2131362069;

    public static final int bottomOffset = 2131362119;

    public static final int categoryFilters = 2131362167;

    public static final int composeView = 2131362248;

    public static final int contentRoot = 2131362262;

    public static final int ivCardImg = 2131362563;

    public static final int ivCatIcon = 2131362566;

    public static final int ivCover = 2131362582;

    public static final int ivMain = 2131362623;

    public static final int layoutType = 2131362746;

    public static final int listStateLayout = 2131362768;

    public static final int native_ad_view = 2131363077;

    public static final int onlineInterestView = 2131363121;

    public static final int planetBgView = 2131363173;

    public static final int planetsPager = 2131363174;

    public static final int rating_bar = 2131363220;

    public static final int rootPersonalityCard = 2131363257;

    public static final int rvResults = 2131363318;

    public static final int scrollContent = 2131363344;

    public static final int stateLayout = 2131363472;

    public static final int topOffset = 2131363595;

    public static final int tvBody = 2131363651;

    public static final int tvCardContent = 2131363658;

    public static final int tvCardTitle = 2131363659;

    public static final int tvDesc = 2131363696;

    public static final int tvName = 2131363780;

    public static final int tvTitle = 2131363878;

    public static final int tvType = 2131363886;

    public static final int tvTypeValue = 2131363889;

    /**
     * Private so the constant holder is never instantiated.
     */
    private id() {
    }
  }

  /**
   * Layout resource ids for the personality module, passed to inflate calls.
   */
  public static final class layout {
    public static final int fragment_personality = 2131558548;

    public static final int item_personality_profile = 2131558667;

    public static final int item_planet_banner_card = 2131558669;

    public static final int item_profile_wall_ad = 2131558685;

    public static final int view_planet_list = 2131558941;

    /**
     * Private so the constant holder is never instantiated.
     */
    private layout() {
    }
  }
}
