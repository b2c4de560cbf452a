package pdb.app.login;

/**
 * Layout resource IDs inflated by the matching binding classes.
 */
public final class R$layout {
    public static final int activity_login = 2131558435;
    public static final int fragment_email_login = 2131558506;
    public static final int fragment_email_verification = 2131558507;
    public static final int fragment_welcome_login = 2131558599;
    public static final int view_login_option = 2131558933;
    private R$layout() {
    }
}
