package github.leavesczy.matisse;

/**
 * Boolean resource ids for the matisse library.
 */
public final class R$bool {
  public static final int matisse_navigation_bar_dark_icons = 2131034118;
  public static final int matisse_status_bar_dark_icons = 2131034119;

  private R$bool() {}
}
