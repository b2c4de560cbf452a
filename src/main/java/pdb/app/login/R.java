package pdb.app.login;

public final class R {
  private R() {}

  /**
   * Attribute IDs for this module; the values must stay equal to the entries in R$styleable arrays,
   * which repeat them as literals.
   */
  public static final class attr {
      public static final int action_disable_color = 2130968633;
      public static final int action_enable_color = 2130968634;
      public static final int action_text = 2130968637;
      public static final int option_bg_color = 2130969701;
      public static final int option_border_color = 2130969702;
      public static final int option_icon = 2130969703;
      public static final int option_name = 2130969704;
      /**
       * Private so the class is only a holder of constants.
       */
      private attr() {
      }
  }

  /**
   * Color resource IDs used by the login screens.
   */
  public static final class color {
      public static final int loginBgColor = 2131099845;
      public static final int loginPrimaryColor = 2131099846;
      public static final int login_check_box_tint_color = 2131099847;
      public static final int login_option_bg = 2131099848;
      /**
       * Not meant to be instantiated.
       */
      private color() {
      }
  }

  /**
   * Dimension resource IDs for margins on the login privacy and email screens.
   */
  public static final class dimen {
      public static final int login_email_bottom_margin = 2131165403;
      public static final int login_privacy_age_bottom_margin = 2131165404;
      public static final int login_privacy_tip_bottom_margin = 2131165405;
      public static final int login_privacy_top_top_margin = 2131165406;
      private dimen() {
      }
  }

  /**
   * Drawable resource IDs; each int is only a lookup key for the resource table, not the image
   * itself.
   */
  public static final class drawable {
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
      private drawable() {
      }
  }

  /**
   * View and navigation IDs; the binding classes look views up by these exact values, so a layout
   * that drops an ID makes bind throw.
   */
  public static final class id {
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
      private id() {
      }
  }

  /**
   * Layout resource IDs inflated by the matching binding classes.
   */
  public static final class layout {
      public static final int activity_login = 2131558435;
      public static final int fragment_email_login = 2131558506;
      public static final int fragment_email_verification = 2131558507;
      public static final int fragment_welcome_login = 2131558599;
      public static final int view_login_option = 2131558933;
      private layout() {
      }
  }

  /**
   * Navigation graph resource ID.
   */
  public static final class navigation {
      public static final int logic_nav = 2131820545;
      private navigation() {
      }
  }

  public static final class styleable {
      /**
       * Order matters: the index constants below are positions in this array, so
       * action_disable_color is at 0, action_enable_color at 1, action_text at 2.
       */
      public static final int[] LoginActionButton = { 2130968633, 2130968634, 2130968637 };
      public static final int LoginActionButton_action_disable_color = 0;
      public static final int LoginActionButton_action_enable_color = 1;
      public static final int LoginActionButton_action_text = 2;
      /**
       * Index 0 is option_bg_color and index 3 is option_name; reordering the array without the
       * constants reads the wrong attribute.
       */
      public static final int[] LoginOptionView = { 2130969701, 2130969702, 2130969703, 2130969704 };
      public static final int LoginOptionView_option_bg_color = 0;
      public static final int LoginOptionView_option_border_color = 1;
      public static final int LoginOptionView_option_icon = 2;
      public static final int LoginOptionView_option_name = 3;
      private styleable() {
      }
  }
}
