package pdb.app.login;

/**
 * Drawable resource IDs; each int is only a lookup key for the resource table, not the image
 * itself.
 */
public final class R$drawable {
    public static final int bg_login_button = 2131231182;
    public static final int bg_login_input = 2131231183;
    public static final int bg_login_verification_code_focused = 2131231184;
    public static final int bg_login_verification_code_normal = 2131231185;
    public static final int bg_verification_code_focused = 2131231225;
    public static final int bg_verification_code_normal = 2131231226;
    public static final int ic_apple = 2131231316;
    public static final int ic_login_option_email = 2131231527;
    public static final int ic_login_option_google = 2131231528;
    public static final int img_bg_app = 2131231758;
    public static final int img_login = 2131231785;
    public static final int img_login_logo = 2131231786;
    private R$drawable() {
    }
}
