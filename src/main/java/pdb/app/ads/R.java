package pdb.app.ads;

public final class R {
  private R() {}

  /**
   * Attribute ids; these values must equal the entries of NativeAdsView in R$styleable, in the same
   * order.
   */
  public static final class attr {
      public static final int adAutoLoad = 0x7f040044;
      public static final int adAutoRefreshSecond = 0x7f040045;
      public static final int adEMRC = 0x7f040046;
      public static final int fixedSize = 0x7f040273;
      public static final int optionalEMRC = 0x7f040469;

      private attr() {
      }
  }

  /**
   * Dimension resource id for the banner ad height.
   */
  public static final class dimen {

      public static final int ad_banner_height = 0x7f070051;

      private dimen() {
      }
  }

  /**
   * Drawable ids for the ad label and profile ad backgrounds.
   */
  public static final class drawable {
      public static final int bg_ad_label = 0x7f080195;
      public static final int bg_profile_wall_ad = 0x7f0801df;

      private drawable() {
      }
  }

  /**
   * View ids for ad layouts; they are assigned in the static block instead of inline, so they are
   * not compile-time constants and callers read them at runtime.
   */
  public static final class id {
      public static final int actionToCall;
      public static final int barrier;
      public static final int barrierRight;
      public static final int divider;
      public static final int ivCatIcon;
      public static final int ivClose;
      public static final int ivCloseAd;
      public static final int ivCover;
      public static final int ivIcon;
      public static final int ivImg;
      /**
       * The only id here initialised inline, so it alone is a compile-time constant.
       */
      public static final int layoutBannerAd = 0x7f0a0392;
      public static final int media_view;
      public static final int native_ad_view;
      public static final int postDetailAD;
      public static final int postFeedAD;
      public static final int profileAdView;
      public static final int ratingGroup;
      public static final int rating_bar;
      public static final int tvAction;
      public static final int tvAdLabel;
      public static final int tvAdvertiser;
      public static final int tvBody;
      public static final int tvDesc;
      public static final int tvTitle;

      static {
          actionToCall = 0x7f0a0054;
          barrier = 0x7f0a0104;
          barrierRight = 0x7f0a0105;
          // Equal to divider in the app module, so either class finds the same view.
          divider = 0x7f0a020b;
          ivCatIcon = 0x7f0a0306;
          ivClose = 0x7f0a030f;
          ivCloseAd = 0x7f0a0310;
          ivCover = 0x7f0a0316;
          ivIcon = 0x7f0a032f;
          ivImg = 0x7f0a0332;
          media_view = 0x7f0a04cb;
          native_ad_view = 0x7f0a0505;
          postDetailAD = 0x7f0a0572;
          postFeedAD = 0x7f0a0573;
          profileAdView = 0x7f0a0580;
          ratingGroup = 0x7f0a0593;
          rating_bar = 0x7f0a0594;
          tvAction = 0x7f0a0729;
          tvAdLabel = 0x7f0a072f;
          tvAdvertiser = 0x7f0a0735;
          tvBody = 0x7f0a0743;
          tvDesc = 0x7f0a0770;
          tvTitle = 0x7f0a0826;
      }

      private id() {
      }
  }

  /**
   * Ad layout ids, assigned in the static block and therefore not compile-time constants.
   */
  public static final class layout {
      public static final int item_banner_ad;
      public static final int item_default_ad_view;
      public static final int item_post_detail_max_ad;
      public static final int item_post_feed_max_ad;
      public static final int item_profile_max_ad;

      static {
          item_banner_ad = 0x7f0d00d2;
          item_default_ad_view = 0x7f0d00ea;
          item_post_detail_max_ad = 0x7f0d0110;
          item_post_feed_max_ad = 0x7f0d0112;
          item_profile_max_ad = 0x7f0d011b;
      }

      private layout() {
      }
  }

  /**
   * Attribute arrays for obtainStyledAttributes; each index constant points into its array.
   */
  public static final class styleable {
      // NativeAdsView 相关属性
      public static final int[] NativeAdsView = {
              0x7f040044, 0x7f040045, 0x7f040046, 0x7f040273, 0x7f040469
      };
      /**
       * Indices 0 to 4 match the array order adAutoLoad, adAutoRefreshSecond, adEMRC, fixedSize,
       * optionalEMRC; reorder both together or lookups read the wrong attribute.
       */
      public static final int NativeAdsView_adAutoLoad = 0;
      public static final int NativeAdsView_adAutoRefreshSecond = 1;
      public static final int NativeAdsView_adEMRC = 2;
      public static final int NativeAdsView_fixedSize = 3;
      public static final int NativeAdsView_optionalEMRC = 4;

      private styleable() {
      }
  }
}
