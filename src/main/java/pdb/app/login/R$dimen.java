package pdb.app.login;

/**
 * Dimension resource IDs for margins on the login privacy and email screens.
 */
public final class R$dimen {
    public static final int login_email_bottom_margin = 2131165403;
    public static final int login_privacy_age_bottom_margin = 2131165404;
    public static final int login_privacy_tip_bottom_margin = 2131165405;
    public static final int login_privacy_top_top_margin = 2131165406;
    private R$dimen() {
    }
}
