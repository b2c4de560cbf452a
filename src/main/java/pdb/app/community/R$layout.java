package pdb.app.community;

/**
 * Layout resource IDs passed to LayoutInflater.inflate.
 */
public final class R$layout {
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
  private R$layout() {
  }
}
