package pdb.app.login;

/**
 * Navigation graph resource ID.
 */
public final class R$navigation {
    public static final int logic_nav = 2131820545;
    private R$navigation() {
    }
}
