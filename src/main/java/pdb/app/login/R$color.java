package pdb.app.login;

/**
 * Color resource IDs used by the login screens.
 */
public final class R$color {
    public static final int loginBgColor = 2131099845;
    public static final int loginPrimaryColor = 2131099846;
    public static final int login_check_box_tint_color = 2131099847;
    public static final int login_option_bg = 2131099848;
    /**
     * Not meant to be instantiated.
     */
    private R$color() {
    }
}
