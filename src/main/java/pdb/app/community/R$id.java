package pdb.app.community;

/**
 * View IDs for this module; bindings resolve these with findChildViewById and, when one is not
 * found, report it by resource name.
 */
public final class R$id {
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
  private R$id() {
  }
}
