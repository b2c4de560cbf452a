package pdb.app.community;

public final class R {
  private R() {}

  /**
   * Resource constants are compile-time ints, so changing them requires recompiling every
   * referencing class.
   */
  public static final class array {
    public static final int homeCommunityTabName = 2130903051;

    /**
     * Private constructor: holder for constants only, never instantiated.
     */
    private array() {
    }
  }

  /**
   * Drawable resource IDs for this module, usable wherever an int drawable reference is expected.
   */
  public static final class drawable {
    public static final int bg_board_mask = 2131231133;

    public static final int ic_paper_2023 = 2131231567;

    public static final int img_airplane = 2131231752;

    /**
     * Private constructor keeps this a constants-only holder.
     */
    private drawable() {
    }
  }

  /**
   * View IDs for this module; bindings resolve these with findChildViewById and, when one is not
   * found, report it by resource name.
   */
  public static final class id {
    public static final int addPostBg = 2131361922;

    public static final int appTopBar = 2131361994;

    public static final int bridgeWebView = 2131362128;

    public static final int contentRoot = 2131362262;

    public static final int coverBadge = 2131362272;

    public static final int homeCommBoardsTab = 2131362453;

    public static final int homeCommExploreTab = 2131362454;

    public static final int homeCommFollowingTab = 2131362455;

    public static final int homeCommRegionTab = 2131362456;

    public static final int ivCover = 2131362582;

    public static final int ivNewPost = 2131362635;

    public static final int ivUserCover = 2131362684;

    public static final int loadingView = 2131362774;

    public static final int maskOverlay = 2131362803;

    public static final int refreshHeader = 2131363228;

    public static final int refreshLayout = 2131363229;

    public static final int rvHomeFeeds = 2131363289;

    /**
     * Same name as the stateLayout ID in the common module's R class, but the value here may differ,
     * so use the R class from the package that owns the layout.
     */
    public static final int stateLayout = 2131363472;

    public static final int tabLayout = 2131363515;

    public static final int tabPager = 2131363519;

    public static final int tvCount = 2131363683;

    public static final int tvName = 2131363780;

    public static final int tvUnreadCount = 2131363894;

    public static final int userCover = 2131363957;

    /**
     * Private constructor: constants only.
     */
    private id() {
    }
  }

  /**
   * Layout resource IDs passed to LayoutInflater.inflate.
   */
  public static final class layout {
    public static final int activity_bubbles = 2131558429;

    public static final int activity_community = 2131558430;

    public static final int fragment_home_community = 2131558515;

    public static final int fragment_home_community_following = 2131558516;

    public static final int fragment_home_community_tab = 2131558517;

    public static final int item_board_explore = 2131558613;

    public static final int item_board_loading = 2131558614;

    public static final int item_board_view_all = 2131558615;

    public static final int item_board_with_unread = 2131558617;

    public static final int view_tab = 2131558954;

    /**
     * Private constructor keeps this class non-instantiable.
     */
    private layout() {
    }
  }
}
