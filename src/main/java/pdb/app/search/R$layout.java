package pdb.app.search;

/**
 * Layout resource ids for the search module. The binding classes pass these to the inflater.
 */
public final class R$layout {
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
  private R$layout() {
  }
}
