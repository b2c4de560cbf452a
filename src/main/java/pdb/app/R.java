package pdb.app;

public final class R {
  private R() {}

  /**
   * Resource ids for string arrays; the values must match the resource table packaged with the app,
   * so edit them only together with it.
   */
  public static final class array {
      public static final int com_google_firebase_crashlytics_build_ids_arch = 0x7f030006;
      public static final int com_google_firebase_crashlytics_build_ids_build_id = 0x7f030007;
      public static final int com_google_firebase_crashlytics_build_ids_lib = 0x7f030008;

      private array() {
      }
  }

  /**
   * Color resource ids; each constant is looked up at runtime and must stay in step with the
   * packaged resources.
   */
  public static final class color {

      public static final int black = 0x7f060055;
      public static final int btm_shadow = 0x7f060457;
      public static final int divider_bottom_gradient = 0x7f060459;
      public static final int home_tab_icon_color = 0x7f0600c2;
      public static final int purple_200 = 0x7f0603d6;
      public static final int purple_500 = 0x7f0603d7;
      public static final int purple_700 = 0x7f0603d8;
      public static final int teal_200 = 0x7f06041f;
      public static final int teal_700 = 0x7f060420;
      public static final int white = 0x7f060455;

      private color() {
      }
  }

  /**
   * Drawable resource ids used for tab icons, launch artwork and toolbar icons.
   */
  public static final class drawable {
      /**
       * The tab drawables sit in a separate id range from the plain icons, so the ids here carry no
       * ordering meaning.
       */
      public static final int home_tab_explore = 0x7f080247;
      public static final int home_tab_profesonal = 0x7f080248;
      public static final int home_tab_profile = 0x7f080249;

      public static final int ic_arrow_left = 0x7f0805d9;
      public static final int ic_chats = 0x7f080290;
      public static final int ic_connect = 0x7f0805da;
      public static final int ic_explore = 0x7f0802d3;
      public static final int ic_explore_selected = 0x7f0802d5;
      public static final int ic_launcher_background = 0x7f080319;
      public static final int ic_perfesonal = 0x7f080354;
      public static final int ic_perfesonal_selected = 0x7f080355;
      public static final int ic_profile_user = 0x7f08036e;
      public static final int ic_profile_user_selected = 0x7f08036f;
      public static final int ic_share = 0x7f08039e;
      public static final int ic_tab_community_planet = 0x7f0803c8;
      public static final int ic_tab_personality = 0x7f0803cb;
      public static final int ic_userprofile = 0x7f0805db;
      public static final int img_chat_notify_popup = 0x7f0805dc;
      public static final int img_coin_notify_popup = 0x7f0805dd;
      public static final int img_feature_languages = 0x7f0805de;
      public static final int launch_screen = 0x7f08045d;
      public static final int splash_logo = 0x7f08055a;
      public static final int subconscious_bg_l = 0x7f0805df;

      private drawable() {
      }
  }

  /**
   * View and menu item ids; the same number can be looked up from any layout that declares that id.
   */
  public static final class id {
      public static final int account = 0x7f0a08b6;
      public static final int adContainer = 0x7f0a007c;
      public static final int bannerAdContainer = 0x7f0a08b7;
      /**
       * Same value as divider in the ads module, so both modules resolve to one shared id.
       */
      public static final int divider = 0x7f0a020b;
      public static final int explore = 0x7f0a0246;
      public static final int fragmentRoot = 0x7f0a08b8;
      public static final int fragment_container = 0x7f0a026c;
      public static final int homeBottomNavView = 0x7f0a0294;
      public static final int homeFragmentContainer = 0x7f0a0299;
      public static final int homeMenuExplore = 0x7f0a029a;
      public static final int homeMenuProfile = 0x7f0a029b;
      public static final int homeMenuSearch = 0x7f0a029c;
      public static final int homeRootLayout = 0x7f0a029d;
      public static final int home_nav_xml = 0x7f0a029e;
      public static final int home_toolbar_inbox = 0x7f0a029f;
      public static final int home_toolbar_setting = 0x7f0a02a0;
      public static final int home_toolbar_share = 0x7f0a02a1;
      public static final int navBarLayout = 0x7f0a050b;
      public static final int navChats = 0x7f0a08bb;
      public static final int navCommunity = 0x7f0a08bc;
      public static final int navConnect = 0x7f0a08bd;
      public static final int navGame = 0x7f0a08be;
      public static final int navHome = 0x7f0a08bf;
      public static final int navIRL = 0x7f0a08c0;
      public static final int navInbox = 0x7f0a08c1;
      public static final int navProfile = 0x7f0a08c2;
      public static final int tabHomeChats = 0x7f0a06b3;
      public static final int tabHomeChatsV2 = 0x7f0a06b4;
      public static final int tabHomeCommunity = 0x7f0a06b5;
      public static final int tabHomeFriends = 0x7f0a06b6;
      public static final int tabHomeInbox = 0x7f0a06b7;
      public static final int tabHomePersonality = 0x7f0a06b8;
      public static final int tabHomeStoryFeed = 0x7f0a06b9;
      public static final int tabHomeUser = 0x7f0a06ba;
      public static final int trending = 0x7f0a0723;
      public static final int user = 0x7f0a086f;

      private id() {
      }
  }

  /**
   * Layout resource ids passed to the inflater.
   */
  public static final class layout {
      public static final int activity_home = 0x7f0d001f;
      public static final int activity_launcher = 0x7f0d0022;

      private layout() {
      }
  }

  /**
   * Menu resource ids for the bottom navigation and the toolbar.
   */
  public static final class menu {
      public static final int home_bottom_menu = 0x7f0f0001;
      public static final int home_toolbar = 0x7f0f0002;

      private menu() {
      }
  }

  /**
   * Navigation graph resource id.
   */
  public static final class navigation {
      public static final int home_nav = 0x7f110000;

      private navigation() {
      }
  }

  /**
   * Raw resource ids.
   */
  public static final class raw {
      public static final int activities = 0x7f130010;

      private raw() {
      }
  }

  /**
   * String resource ids, several of which name service configuration values read at runtime.
   */
  public static final class string {
      public static final int app_press_again_to_exit = 0x7f140969;
      public static final int app_tab_chats = 0x7f14096a;
      public static final int app_tab_connect = 0x7f14096b;
      public static final int app_tab_discover = 0x7f14096c;
      public static final int check_in_in_progress_title = 0x7f14096f;
      public static final int check_in_revealing_action = 0x7f140970;
      public static final int check_in_revealing_title = 0x7f140971;
      public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f1401d6;
      public static final int default_web_client_id = 0x7f140319;
      public static final int facebook_app_id = 0x7f14035d;
      public static final int feature_got_it = 0x7f140974;
      public static final int feature_languages_desc = 0x7f140975;
      public static final int feature_languages_title = 0x7f140976;
      public static final int firebase_database_url = 0x7f140373;
      public static final int gcm_defaultSenderId = 0x7f14037c;
      public static final int google_api_key = 0x7f14038b;
      public static final int google_app_id = 0x7f14038c;
      public static final int google_crash_reporting_api_key = 0x7f14038d;
      public static final int google_storage_bucket = 0x7f14038e;
      public static final int irl_guide_info_text = 0x7f14097d;
      public static final int project_id = 0x7f14073e;

      public static final int subconscious_unlock_gift_card_msg = 0x7f140981;
      public static final int title_translator = 0x7f140843;

      private string() {
      }
  }

  /**
   * Theme and style resource ids.
   */
  public static final class style {
      public static final int LauncherTheme = 0x7f15016c;
      public static final int Theme_App_Starting = 0x7f150289;

      private style() {
      }
  }

  /**
   * XML resource ids, one for network security settings and one for shortcuts.
   */
  public static final class xml {
      public static final int network_security_config = 0x7f180007;
      public static final int shortcuts = 0x7f180009;

      private xml() {
      }
  }
}
