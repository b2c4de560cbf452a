package pdb.app.inbox;

/**
 * Resource IDs for colors; the values must match the packaged resource table, so they are not
 * edited by hand.
 */
public final class R$color {
  public static final int text_selectable_tab_bg_color = 2131100709;

  public static final int text_selectable_tab_color = 2131100710;

  private R$color() {
  }
}
