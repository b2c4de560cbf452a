package pdb.app.billing;

public final class R {
  private R() {}

  /**
   * Color resource IDs. The fields set in the static block are not compile-time constants, so they
   * cannot be used as switch labels the way the inline ones can.
   */
  public static final class color {
      public static final int billingActionBg = 2131099723;
      public static final int billingActionTextColor = 2131099724;
      public static final int billingHintTextColor = 2131099725;
      public static final int billingPrimary;
      public static final int billingTextHighlight = 2131099727;
      public static final int billingTextHint = 2131099728;
      public static final int billingTextMainSecond;
      public static final int billingTextOnPrimary = 2131099730;
      public static final int billingTextPrimary = 2131099731;
      public static final int billingTextSecond = 2131099732;

      static {
          billingPrimary = 2131099726;
          billingTextMainSecond = 2131099729;
      }

      private color() {
      }
  }

  /**
   * Drawable resource IDs. Fields set inline are compile-time constants, and javac copies them into
   * the classes that use them. Callers must be recompiled if these values change.
   */
  public static final class drawable {
      public static final int bg_billing_sheet = 2131231131;
      public static final int bg_border_premiun_active = 2131231137;
      public static final int bg_get_premium = 2131231158;
      public static final int bg_offer;
      public static final int bg_popular = 2131231196;
      public static final int bg_relate_offer_colorful_popup = 2131231202;
      public static final int bg_relate_offer_full;
      public static final int bg_relate_offer_popup;
      public static final int bg_stars = 2131231214;
      public static final int bg_wings_card = 2131231231;
      public static final int ic_billing_adfree = 2131231338;
      public static final int ic_billing_chat = 2131231339;
      public static final int ic_billing_faster = 2131231340;
      public static final int ic_billing_gif = 2131231341;
      public static final int ic_billing_highlight = 2131231342;
      public static final int ic_billing_incognito = 2131231343;
      public static final int ic_billing_pdbpage = 2131231344;
      public static final int ic_billing_wings = 2131231345;
      public static final int ic_moon;
      public static final int img_premium_bg;
      public static final int img_premium_feature_reveal;
      public static final int img_premium_feature_reveal_male;
      public static final int img_premium_feature_search;
      public static final int img_premium_feature_search_male;
      public static final int img_premium_feature_visitor;
      public static final int img_premium_feature_visitor_male;
      public static final int img_wings = 2131231830;
      public static final int premium_2_bubbles;
      public static final int premium_incogito_vist;
      public static final int premium_irl_story_slot;
      public static final int premium_no_ad;
      public static final int premium_secret_reveal;
      public static final int premium_super_chats;
      public static final int premium_unlimit_extend;
      public static final int premium_unlimit_rewinds;
      public static final int premium_view_sent_request;
      public static final int premium_visual_travel;
      public static final int premuim_reveal_all_chat;

      static {
          // Because these are assigned here rather than inline, they are read at run time. They
          // cannot be used as switch case labels or annotation values.
          bg_offer = 2131231186;
          bg_relate_offer_full = 2131231203;
          bg_relate_offer_popup = 2131231204;
          ic_moon = 2131231545;
          img_premium_bg = 2131231808;
          img_premium_feature_reveal = 2131231809;
          img_premium_feature_reveal_male = 2131231810;
          img_premium_feature_search = 2131231811;
          img_premium_feature_search_male = 2131231812;
          img_premium_feature_visitor = 2131231813;
          img_premium_feature_visitor_male = 2131231814;
          premium_2_bubbles = 2131232076;
          premium_incogito_vist = 2131232077;
          premium_irl_story_slot = 2131232078;
          premium_no_ad = 2131232079;
          premium_secret_reveal = 2131232080;
          premium_super_chats = 2131232081;
          premium_unlimit_extend = 2131232082;
          premium_unlimit_rewinds = 2131232083;
          premium_view_sent_request = 2131232084;
          premium_visual_travel = 2131232085;
          premuim_reveal_all_chat = 2131232086;
      }

      /**
       * This class only holds constants and is never instantiated.
       */
      private drawable() {
      }
  }

  /**
   * View IDs used by the binding classes. Each binding throws if an ID it needs is absent from the
   * view it binds.
   */
  public static final class id {
      public static final int bgLottie;
      public static final int cardScroller;
      public static final int content = 2131362257;
      public static final int getMyWings = 2131362420;
      public static final int ivClose = 2131362575;
      public static final int levelUpView;
      public static final int planView;
      public static final int rvPlans;
      public static final int stateLayout;
      public static final int tvBottomHint;
      public static final int tvContinue;
      public static final int tvFreeDays;
      public static final int tvMonthTitle;
      public static final int tvOff;
      public static final int tvPrice;
      public static final int tvPriceDay;
      public static final int tvPrivacy;
      public static final int tvTerms;
      public static final int wingsCardLayout = 2131364004;
      public static final int wingsIndicator = 2131364005;
      public static final int wingsPager = 2131364006;

      static {
          // Values set here are not constant expressions, unlike the inline ones.
          bgLottie = 2131362070;
          cardScroller = 2131362162;
          levelUpView = 2131362759;
          planView = 2131363172;
          rvPlans = 2131363303;
          stateLayout = 2131363472;
          tvBottomHint = 2131363654;
          tvContinue = 2131363682;
          tvFreeDays = 2131363724;
          tvMonthTitle = 2131363777;
          tvOff = 2131363797;
          tvPrice = 2131363814;
          tvPriceDay = 2131363815;
          tvPrivacy = 2131363817;
          tvTerms = 2131363872;
      }

      private id() {
      }
  }

  /**
   * Layout IDs passed to LayoutInflater by the bindings.
   */
  public static final class layout {
      public static final int fragment_billing_subscriber;
      public static final int item_billing_plans;
      public static final int view_wing_billing_plan = 2131558965;

      static {
          fragment_billing_subscriber = 2131558488;
          item_billing_plans = 2131558611;
      }

      private layout() {
      }
  }
}
