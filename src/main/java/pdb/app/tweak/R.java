package pdb.app.tweak;

public final class R {
  private R() {}

  /**
   * Holds fixed resource ids for string-array resources; these values must match the resources
   * packaged with the app.
   */
  public static final class array {

      private array() {}

      public static final int api_domain = 2130903042;

      public static final int api_domain_entries = 2130903043;

      public static final int cms_domain = 2130903044;

      public static final int cms_domain_entries = 2130903045;

      public static final int file_log_level_keys = 2130903049;

      public static final int file_log_levels = 2130903050;

      public static final int share_domain = 2130903053;

      public static final int share_domain_entries = 2130903054;
  }

  public static final class id {

      private id() {}

      /**
       * These fields are assigned once in the static block below, not at the point of declaration.
       */
      public static final int appBar;

      public static final int settings;

      public static final int tvAdID;

      public static final int tvFirebaseID;

      public static final int tvFirebaseInstallID;

      public static final int tvShowAllConfigs;

      public static final int tvTestAd;

      static {
          // The ids must match the packaged layout; bind methods look up views by exactly these
          // numbers.
          appBar = 2131361991;
          settings = 2131363411;
          tvAdID = 2131363630;
          tvFirebaseID = 2131363715;
          tvFirebaseInstallID = 2131363716;
          tvShowAllConfigs = 2131363856;
          tvTestAd = 2131363873;
      }
  }

  /**
   * Holds the id of the layout used for the settings screen's inflate call.
   */
  public static final class layout {

      private layout() {}

      public static final int settings_activity;

      static {
          // This id must match the packaged settings_activity layout.
          settings_activity = 2131558872;
      }
  }

  /**
   * Holds fixed string resource ids; each value must match the packaged string table.
   */
  public static final class string {

      private string() {}

      public static final int title_activity_tweaks = 2132019266;

      public static final int tweak_api_title = 2132019403;

      public static final int tweak_cms_title = 2132019404;

      public static final int tweak_header_Share_domain = 2132019405;

      public static final int tweak_header_api_domain = 2132019406;

      public static final int tweak_header_features = 2132019407;

      public static final int tweak_share_title = 2132019408;
  }

  /**
   * Holds the id of the XML preferences resource.
   */
  public static final class xml {

      private xml() {}

      public static final int root_preferences;

      static {
          // This id must match the packaged root_preferences file.
          root_preferences = 2132279304;
      }
  }
}
