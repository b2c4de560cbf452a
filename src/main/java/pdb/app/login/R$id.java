package pdb.app.login;

/**
 * View and navigation IDs; the binding classes look views up by these exact values, so a layout
 * that drops an ID makes bind throw.
 */
public final class R$id {
    public static final int appTopBar = 2131361994;
    public static final int bgVideo = 2131362089;
    public static final int btnEmailContinue = 2131362137;
    public static final int btnVerificationContinue = 2131362148;
    public static final int etEmailInput = 2131362357;
    public static final int fragment_container_view = 2131362414;
    public static final int ivClearInput = 2131362574;
    public static final int iv_login_option_icon = 2131362692;
    public static final int layoutCheck = 2131362709;
    public static final int layoutLoading = 2131362729;
    /**
     * Navigation graph view ID, distinct from the graph resource in R$navigation.
     */
    public static final int logic_nav_xml = 2131362778;
    public static final int loginActionToVerification = 2131362779;
    public static final int loginActionWithEmail = 2131362780;
    public static final int loginCompose = 2131362781;
    public static final int loginDirect = 2131362782;
    public static final int loginMore = 2131362783;
    public static final int loginMoreLayout = 2131362784;
    public static final int loginWithEmail = 2131362785;
    public static final int loginWithGoogle = 2131362786;
    /**
     * Destination IDs inside the navigation graph.
     */
    public static final int login_email_fragment = 2131362787;
    public static final int login_email_verification_fragment = 2131362788;
    public static final int login_welcome_fragment = 2131362789;
    public static final int tvPrivacy = 2131363817;
    public static final int tvVerificationDesc = 2131363903;
    public static final int tvVerificationEmail = 2131363904;
    public static final int tvWhatYourEmail = 2131363930;
    public static final int tv_login_option_name = 2131363935;
    public static final int verificationCodeInput = 2131363967;
    public static final int videoView = 2131363970;
    private R$id() {
    }
}
