package pdb.app;

/**
 * Menu resource ids for the bottom navigation and the toolbar.
 */
public final class R$menu {
    public static final int home_bottom_menu = 0x7f0f0001;
    public static final int home_toolbar = 0x7f0f0002;

    private R$menu() {
    }
}
