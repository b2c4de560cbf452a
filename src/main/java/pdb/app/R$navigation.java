package pdb.app;

/**
 * Navigation graph resource id.
 */
public final class R$navigation {
    public static final int home_nav = 0x7f110000;

    private R$navigation() {
    }
}
