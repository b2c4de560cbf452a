package pdb.app.search;

public final class R {
  private R() {}

  /**
   * Drawable resource ids for the search module; the value must match the packaged resources.
   */
  public static final class drawable {
    public static final int fg_home_search = 0x7f08023b;

    /**
     * Private constructor: this class only holds constants and is never instantiated.
     */
    private drawable() {
    }
  }

  /**
   * View id constants for the search module's layouts. Most are assigned in the static block instead
   * of inline.
   */
  public static final class id {
    public static final int appTopBar;

    public static final int barrier;

    public static final int bgBlur;

    public static final int bgTop;

    public static final int bgVisitMask;

    /**
     * Assigned inline, unlike most ids; either form gives the same constant value at runtime.
     */
    public static final int boardStateLayout = 0x7f0a013d;

    public static final int btnCancel;

    /**
     * 搜索看板
     */
    public static final int btnSearchBoard;

    public static final int btnSearchUsers;

    /**
     * 查看全部
     */
    public static final int btnTopResultViewAll;

    public static final int calculateChemistryView;

    public static final int categoryFilters;

    public static final int contentContainer;

    public static final int coverBadge;

    public static final int footersView;

    public static final int hintLayout;

    public static final int inboxBadge;

    public static final int ivBlurCover;

    /**
     * 目录图标
     */
    public static final int ivCatIcon;

    public static final int ivCover;

    public static final int ivHistory;

    public static final int ivIcon;

    public static final int ivInbox;

    public static final int ivRemove;

    public static final int ivUserCover;

    public static final int lavOfferGift;

    public static final int layoutItemProfile = 0x7f0a03a5;

    public static final int layoutRecommend;

    public static final int layoutSearchHint;

    public static final int layoutSearchRecord;

    /**
     * The spelling "leanringView" must match the id used in the layout XML; renaming only here
     * breaks the lookups in the bindings.
     */
    public static final int leanringView;

    public static final int mainContent;

    public static final int makeFriendsView;

    public static final int nearbyBffs;

    public static final int noResultRoot = 0x7f0a051b;

    public static final int planetsView;

    public static final int premiumBannerView;

    public static final int profileStateLayout;

    public static final int quizzesView;

    public static final int refreshLayout;

    public static final int resultsPager;

    public static final int rvBoards;

    public static final int rvCategory;

    public static final int rvProfileList;

    public static final int rvProfiles;

    public static final int rvRecommend;

    public static final int rvSearchContext;

    public static final int rvTopResultProfile;

    public static final int rvTopResults;

    /**
     * 用户结果列表
     */
    public static final int rvUsers;

    public static final int searchExtend;

    public static final int searchInput;

    public static final int searchProfileRoot = 0x7f0a061a;

    /**
     * The spelling "searchRecoreds" is kept as is, because the name has to match the resource id
     * exactly.
     */
    public static final int searchRecoreds;

    public static final int searchStarterView;

    public static final int searchSubcategoryRoot = 0x7f0a061e;

    public static final int searchTopRoot = 0x7f0a061f;

    public static final int searchTopTab;

    public static final int searchUserRoot = 0x7f0a0621;

    /**
     * The snake_case tab ids keep their XML names. Their values run in order from 0x7f0a062a to
     * 0x7f0a062e.
     */
    public static final int search_result_tab_boards;

    public static final int search_result_tab_profile_lists;

    public static final int search_result_tab_profiles;

    public static final int search_result_tab_top;

    public static final int search_result_tab_users;

    public static final int todayPersonalityView;

    public static final int topAlign;

    public static final int translationSwitcher;

    public static final int trendingProfiles;

    public static final int tvDesc;

    public static final int tvKeyword;

    public static final int tvNoResult;

    public static final int tvNoResultContent;

    public static final int tvPowerServer;

    public static final int tvProfile;

    public static final int tvRecord;

    public static final int tvResultLabel;

    public static final int tvTitle;

    public static final int tvWord;

    static {
      appTopBar = 0x7f0a00ca;
      barrier = 0x7f0a0104;
      bgBlur = 0x7f0a0110;
      bgTop = 0x7f0a0125;
      bgVisitMask = 0x7f0a012b;
      btnCancel = 0x7f0a0158;
      btnSearchBoard = 0x7f0a0160;
      btnSearchUsers = 0x7f0a0161;
      btnTopResultViewAll = 0x7f0a0163;
      calculateChemistryView = 0x7f0a016e;
      categoryFilters = 0x7f0a0177;
      contentContainer = 0x7f0a01d3;
      coverBadge = 0x7f0a01e0;
      footersView = 0x7f0a0269;
      hintLayout = 0x7f0a0290;
      inboxBadge = 0x7f0a02c6;
      ivBlurCover = 0x7f0a02fc;
      ivCatIcon = 0x7f0a0306;
      ivCover = 0x7f0a0316;
      ivHistory = 0x7f0a032c;
      ivIcon = 0x7f0a032f;
      ivInbox = 0x7f0a0333;
      ivRemove = 0x7f0a0367;
      ivUserCover = 0x7f0a037c;
      lavOfferGift = 0x7f0a038f;
      layoutRecommend = 0x7f0a03b5;
      layoutSearchHint = 0x7f0a03b6;
      layoutSearchRecord = 0x7f0a03b7;
      leanringView = 0x7f0a03c1;
      mainContent = 0x7f0a03ee;
      makeFriendsView = 0x7f0a03f0;
      nearbyBffs = 0x7f0a0516;
      planetsView = 0x7f0a0567;
      premiumBannerView = 0x7f0a0578;
      profileStateLayout = 0x7f0a0582;
      quizzesView = 0x7f0a058d;
      refreshLayout = 0x7f0a059d;
      resultsPager = 0x7f0a05aa;
      rvBoards = 0x7f0a05c4;
      rvCategory = 0x7f0a05c8;
      rvProfileList = 0x7f0a05eb;
      rvProfiles = 0x7f0a05ed;
      rvRecommend = 0x7f0a05f1;
      rvSearchContext = 0x7f0a05f8;
      rvTopResultProfile = 0x7f0a05ff;
      rvTopResults = 0x7f0a0600;
      rvUsers = 0x7f0a0601;
      searchExtend = 0x7f0a0616;
      searchInput = 0x7f0a0619;
      searchRecoreds = 0x7f0a061b;
      searchStarterView = 0x7f0a061d;
      searchTopTab = 0x7f0a0620;
      search_result_tab_boards = 0x7f0a062a;
      search_result_tab_profile_lists = 0x7f0a062b;
      search_result_tab_profiles = 0x7f0a062c;
      search_result_tab_top = 0x7f0a062d;
      search_result_tab_users = 0x7f0a062e;
      todayPersonalityView = 0x7f0a06fd;
      topAlign = 0x7f0a0703;
      translationSwitcher = 0x7f0a0722;
      trendingProfiles = 0x7f0a0724;
      tvDesc = 0x7f0a0770;
      tvKeyword = 0x7f0a07a5;
      tvNoResult = 0x7f0a07cb;
      tvNoResultContent = 0x7f0a07cc;
      tvPowerServer = 0x7f0a07e3;
      tvProfile = 0x7f0a07ea;
      tvRecord = 0x7f0a07fa;
      tvResultLabel = 0x7f0a0805;
      tvTitle = 0x7f0a0826;
      tvWord = 0x7f0a085c;
    }

    /**
     * Private constructor: this is a constant holder only.
     */
    private id() {
    }
  }

  /**
   * Layout resource ids for the search module. The binding classes pass these to the inflater.
   */
  public static final class layout {
    public static final int fragment_home_discover;

    public static final int fragment_home_trending_search;

    /**
     * The spelling "borad" must match the layout file name, and FragmentSearchBoradResultBinding
     * depends on it.
     */
    public static final int fragment_search_borad_result;

    public static final int fragment_search_profile_list;

    public static final int fragment_search_result_profile;

    public static final int fragment_search_result_top;

    public static final int fragment_search_users_result;

    public static final int fragment_searching_result;

    public static final int item_recent_search_record;

    public static final int item_search_hotword;

    public static final int item_search_recommend_keyword;

    public static final int item_search_top_result_profile;

    public static final int item_search_top_result_profile_list;

    public static final int view_top_no_result;

    public static final int view_trending_profile;

    static {
      fragment_home_discover = 0x7f0d0077;
      fragment_home_trending_search = 0x7f0d0078;
      fragment_search_borad_result = 0x7f0d00a6;
      fragment_search_profile_list = 0x7f0d00a7;
      fragment_search_result_profile = 0x7f0d00a8;
      fragment_search_result_top = 0x7f0d00a9;
      fragment_search_users_result = 0x7f0d00aa;
      fragment_searching_result = 0x7f0d00ab;
      item_recent_search_record = 0x7f0d011f;
      item_search_hotword = 0x7f0d0122;
      item_search_recommend_keyword = 0x7f0d0123;
      item_search_top_result_profile = 0x7f0d0124;
      item_search_top_result_profile_list = 0x7f0d0125;
      view_top_no_result = 0x7f0d022d;
      view_trending_profile = 0x7f0d022f;
    }

    /**
     * Private constructor: this is a constant holder only.
     */
    private layout() {
    }
  }
}
