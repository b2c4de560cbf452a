package pdb.app.common;

public final class R {
  private R() {}

  /**
   * Attribute resource ids for this module; the values must match the entries in R$styleable arrays,
   * which list the same ids.
   */
  public static final class attr {
      public static final int UVIconBgColor = 0x7f040003;
      public static final int UVIconSize = 0x7f040004;
      public static final int UVShowOnlineTime = 0x7f040005;
      public static final int showLikeTextIfEmpty = 0x7f040511;
      public static final int voteIconSize = 0x7f040690;
      public static final int voteInActiveColor = 0x7f040691;
      public static final int votePaddingBottom = 0x7f040692;
      public static final int votePaddingTop = 0x7f040693;
      public static final int votePercentTextSize = 0x7f040694;
      public static final int voteTextSize = 0x7f040695;

      private attr() {
      }
  }

  /**
   * Color resource ids for this module, resolved at runtime through the app's resources.
   */
  public static final class color {
      public static final int text_selectable_green_color = 0x7f060424;

      private color() {
      }
  }

  /**
   * Dimension resource ids; read through Resources to get pixel sizes.
   */
  public static final class dimen {
      public static final int defaultItemSpace = 0x7f070094;
      public static final int feedEndMargin = 0x7f0700d0;
      public static final int user_item_cover_size = 0x7f0703a7;

      private dimen() {
      }
  }

  /**
   * Drawable resource ids; each constant is passed to resource APIs, never used as a number on its
   * own.
   */
  public static final class drawable {
      public static final int bg_border_gray5_r4 = 0x7f0801a0;
      public static final int bg_green4_r4 = 0x7f0801b9;
      public static final int bg_green5_r4 = 0x7f0801ba;
      public static final int bg_verification_code_normal = 0x7f0801fa;
      public static final int bg_verification_code_normal_line = 0x7f0801fb;
      public static final int ic_flag_captain = 0x7f0802e3;
      public static final int ic_flag_wings = 0x7f0802e5;
      public static final int ic_flag_wings_disable = 0x7f0802e6;
      public static final int img_new_feature = 0x7f080430;
      public static final int input_cursor = 0x7f080458;

      private drawable() {
      }
  }

  /**
   * View ids for this module's layouts. Several near-duplicates exist, such as bridgeWebView and
   * bridgeWebview, and each is a distinct id, so a lookup must use the exact one its layout declares
   * or it finds no view.
   */
  public static final class id {
      public static final int anim_view = 0x7f0a00c2;
      public static final int appTopBar = 0x7f0a00ca;
      public static final int birthWheel = 0x7f0a0131;
      public static final int bottomActionLayout = 0x7f0a0140;
      public static final int bridgeWebView = 0x7f0a0150;
      public static final int bridgeWebview = 0x7f0a0151;
      public static final int btnNativeToJsBridgeWebView = 0x7f0a015b;
      public static final int btnNativeToJsUc = 0x7f0a015c;
      public static final int btnNativeToJsX5 = 0x7f0a015d;
      public static final int btnTestShouldIntercept = 0x7f0a0162;
      public static final int cropView = 0x7f0a01e5;
      public static final int divider = 0x7f0a020b;
      public static final int etDesc = 0x7f0a0234;
      public static final int etInput = 0x7f0a0236;
      public static final int etName = 0x7f0a0238;
      public static final int fingerDragHelper = 0x7f0a0254;
      public static final int folderRoot = 0x7f0a0263;
      public static final int group1 = 0x7f0a0281;
      public static final int hybirdRoot = 0x7f0a02a7;
      public static final int imagePager = 0x7f0a02b3;
      public static final int imgFeatured = 0x7f0a02c2;
      public static final int ivDownVote = 0x7f0a0318;
      public static final int ivFeature = 0x7f0a031f;
      public static final int ivGiphyLabel = 0x7f0a032a;
      public static final int ivLoadFailed = 0x7f0a033b;
      public static final int ivLogo = 0x7f0a033c;
      /**
       * The five rate-star ids are consecutive values, but code should reference each by name rather
       * than computing from ivRateStar1.
       */
      public static final int ivRateStar1 = 0x7f0a035e;
      public static final int ivRateStar2 = 0x7f0a035f;
      public static final int ivRateStar3 = 0x7f0a0360;
      public static final int ivRateStar4 = 0x7f0a0361;
      public static final int ivRateStar5 = 0x7f0a0362;
      public static final int ivSaveIcon = 0x7f0a036e;
      public static final int ivShare = 0x7f0a0373;
      public static final int ivVote = 0x7f0a037f;
      public static final int layoutCase = 0x7f0a0394;
      public static final int layoutCreateCollection = 0x7f0a039a;
      public static final int loadingLayout = 0x7f0a03d4;
      public static final int loadingProgressView = 0x7f0a03d5;
      public static final int loadingView = 0x7f0a03d6;
      public static final int previewRoot = 0x7f0a057b;
      public static final int radioUcWebView = 0x7f0a0591;
      public static final int radioX5WebView = 0x7f0a0592;
      public static final int root = 0x7f0a05b8;
      public static final int rvFolders = 0x7f0a05d2;
      public static final int rvRules = 0x7f0a05f7;
      public static final int spacer = 0x7f0a0679;
      public static final int stateLayout = 0x7f0a0690;
      public static final int static_view = 0x7f0a0696;
      public static final int tvAppName = 0x7f0a0739;
      public static final int tvCancel = 0x7f0a0747;
      public static final int tvChangeLog = 0x7f0a074f;
      public static final int tvConfirm = 0x7f0a075e;
      public static final int tvContent = 0x7f0a0761;
      public static final int tvDesc = 0x7f0a0770;
      public static final int tvDescLengthHint = 0x7f0a0772;
      public static final int tvDownVoteCount = 0x7f0a0778;
      public static final int tvGo = 0x7f0a078e;
      public static final int tvHint = 0x7f0a0792;
      public static final int tvName = 0x7f0a07c4;
      public static final int tvNameLengthHint = 0x7f0a07c6;
      public static final int tvNotNow = 0x7f0a07d0;
      public static final int tvPagerIndicator = 0x7f0a07db;
      public static final int tvRateDesc = 0x7f0a07f6;
      public static final int tvRule = 0x7f0a0807;
      public static final int tvRuleSubtitle = 0x7f0a0808;
      public static final int tvRuleTitle = 0x7f0a0809;
      public static final int tvTitle = 0x7f0a0826;
      public static final int tvVoteCount = 0x7f0a084c;
      public static final int verificationCodeInput = 0x7f0a087f;

      private id() {
      }
  }

  /**
   * Layout resource ids passed to inflation; names mirror the layout file names, including their
   * spelling, so renaming a constant alone breaks the link to the file.
   */
  public static final class layout {
      public static final int activity_image_crop = 0x7f0d0020;
      public static final int activity_pdb_hybird = 0x7f0d0024;
      public static final int activity_test_web_bridge = 0x7f0d0025;
      public static final int fragment_birth_confirm = 0x7f0d005a;
      public static final int fragment_email_code_verify = 0x7f0d0068;
      public static final int fragment_email_input = 0x7f0d0069;
      public static final int fragment_images_preview = 0x7f0d007a;
      public static final int fragment_sheet_report_pick_rules = 0x7f0d00b1;
      public static final int fragment_sheet_report_reason = 0x7f0d00b2;
      public static final int fragment_sheet_simple_text = 0x7f0d00b3;
      public static final int fragment_sheet_source = 0x7f0d00b4;
      public static final int item_pager_photoview = 0x7f0d0107;
      public static final int item_pick_collection_folder = 0x7f0d010c;
      public static final int item_report_rule_cell = 0x7f0d0121;
      public static final int merge_view_votes = 0x7f0d0192;
      public static final int sheet_app_update_avaliable = 0x7f0d01d9;
      public static final int sheet_create_collection = 0x7f0d01db;
      public static final int sheet_in_app_rate = 0x7f0d01de;
      public static final int sheet_new_feature = 0x7f0d01e5;
      public static final int sheet_pick_collection_folder = 0x7f0d01e6;
      public static final int view_create_folder = 0x7f0d020b;

      private layout() {
      }
  }

  /**
   * Index constants give the position of each attribute inside its array below, for use with
   * TypedArray lookups.
   */
  public static final class styleable {

      public static final int UsernameView_UVIconBgColor = 0;

      public static final int UsernameView_UVIconSize = 1;

      public static final int UsernameView_UVShowOnlineTime = 2;

      public static final int VotesView_showLikeTextIfEmpty = 0;

      public static final int VotesView_voteIconSize = 1;

      public static final int VotesView_voteInActiveColor = 2;

      public static final int VotesView_votePaddingBottom = 3;

      public static final int VotesView_votePaddingTop = 4;

      public static final int VotesView_votePercentTextSize = 5;

      public static final int VotesView_voteTextSize = 6;
      /**
       * Order matters: UsernameView_UVIconSize is 1 because 0x7f040004 sits at index 1; reordering
       * the array without the index constants reads the wrong attribute.
       */
      public static final int[] UsernameView = { 0x7f040003, 0x7f040004, 0x7f040005 };
      /**
       * Seven attributes, indices 0 to 6, matching the VotesView_ constants above in the same order.
       */
      public static final int[] VotesView = {
          0x7f040511, 0x7f040690, 0x7f040691, 0x7f040692, 0x7f040693, 0x7f040694, 0x7f040695
      };

      private styleable() {
      }
  }

  /**
   * Transition resource ids, inflated when a shared-element return animation is set up.
   */
  public static final class transition {
      public static final int image_preview_return = 0x7f170000;

      private transition() {
      }
  }
}
