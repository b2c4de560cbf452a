package pdb.app.user;

public final class R {
  private R() {}

  /**
   * Holds the IDs of the custom attributes this module declares. Each value follows the Android
   * 0xPPTTEEEE layout: package 0x7f (the app), type 0x04 (attr), then the entry index. For example,
   * actionArrowMode is entry 0x000e.
   */
  public static final class attr {
      public static final int actionArrowMode = 0x7f04000e;
      public static final int actionDesc = 0x7f04001b;
      public static final int actionEnableDesc = 0x7f04001d;
      public static final int actionTitle = 0x7f040034;
      public static final int actionTitleColor = 0x7f040035;

      /**
       * The private constructor stops instantiation; the class only holds constants.
       */
      private attr() {}
  }

  /**
   * Holds drawable resource IDs, type byte 0x08. The values are assigned at build time, so code
   * should refer to these names and never store or compare the raw numbers. A rebuild can move an
   * entry, for example bg_irl_add from 0x7f0801c1 to another index.
   */
  public static final class drawable {
      public static final int activity_icon_bg = 0x7f080104;
      public static final int backtrans_20_radius_8 = 0x7f08018d;
      public static final int bg_action_button = 0x7f080194;
      public static final int bg_add_with_ring = 0x7f080197;
      public static final int bg_black_tran_30_r55 = 0x7f08019c;
      public static final int bg_feed_action = 0x7f0801b1;
      public static final int bg_feed_story_top = 0x7f0801b3;
      public static final int bg_get_my_wings_tips = 0x7f0801b5;
      public static final int bg_gradient_content_bt = 0x7f0801b7;
      public static final int bg_irl_add = 0x7f0801c1;
      public static final int bg_irl_card_premium = 0x7f0801c2;
      public static final int bg_irl_feed_reply = 0x7f0801c5;
      public static final int bg_irl_label = 0x7f0801c6;
      public static final int bg_irl_match = 0x7f0801c7;
      public static final int bg_irl_reply_img = 0x7f0801c8;
      public static final int bg_irl_switcher_border = 0x7f0801c9;
      public static final int bg_irl_view_arrow = 0x7f0801ca;
      public static final int bg_profile_line_dash = 0x7f0801dd;
      public static final int bg_soul_plant = 0x7f0801ec;
      public static final int bg_story_reply = 0x7f0801ef;
      public static final int bg_summary_overlay = 0x7f0801f1;
      public static final int bg_user_action = 0x7f0801f3;
      public static final int bg_user_profile_action_border = 0x7f0801f8;
      public static final int bg_visitor_mask = 0x7f0801fd;
      public static final int border_circle_1dp = 0x7f080201;
      public static final int border_user_character = 0x7f080207;
      public static final int fg_irl_feed_action = 0x7f08023c;
      public static final int fg_irl_match = 0x7f08023d;
      public static final int gradient_profile_bottom = 0x7f080244;
      public static final int gradient_profile_top = 0x7f080245;
      /**
       * There are two default cover variants. Choosing the wrong constant still compiles but shows a
       * different image, because any int passes where a drawable ID is expected.
       */
      public static final int ic_default_cover = 0x7f0802b9;
      public static final int ic_default_cover_with_green = 0x7f0802ba;
      public static final int ic_irl_type_checked = 0x7f080316;
      public static final int ic_loading_story = 0x7f080323;
      public static final int ic_meet_filter = 0x7f08032e;
      public static final int ic_meet_review = 0x7f08032f;
      public static final int ic_music = 0x7f080340;
      public static final int ic_music_off = 0x7f080341;
      public static final int ic_others = 0x7f08034d;
      public static final int ic_pdb_page_access = 0x7f080352;
      public static final int ic_pdb_page_write = 0x7f080353;
      public static final int ic_premium_check = 0x7f080366;
      public static final int ic_premium_checked = 0x7f080367;
      public static final int ic_profile_like = 0x7f08036b;
      public static final int ic_profile_message = 0x7f08036c;
      public static final int ic_shuffle = 0x7f0803a5;
      public static final int ic_style = 0x7f0803bb;
      public static final int ic_user_interest_dot = 0x7f0803e0;
      public static final int img_alert_report = 0x7f080409;
      public static final int img_app_review_girl = 0x7f08040a;
      public static final int img_app_review_heart = 0x7f08040b;
      public static final int img_cd = 0x7f080412;
      public static final int img_connect_activity_stories = 0x7f080417;
      public static final int img_connect_soul_planet = 0x7f080418;
      public static final int img_create_pdb_page = 0x7f080419;
      public static final int img_dark_pdbpage = 0x7f08041a;
      public static final int img_irl_lgbtq_bg = 0x7f080422;
      public static final int img_irl_lgbtq_popup = 0x7f080423;
      public static final int img_irl_welcome_back_boot = 0x7f080426;
      public static final int img_light_pdbpage = 0x7f080428;
      public static final int img_pa = 0x7f08043a;
      public static final int img_soul_bubble = 0x7f08044a;
      public static final int img_story_editor_bottom = 0x7f08044d;
      public static final int img_story_editor_top = 0x7f08044e;
      public static final int img_story_loading = 0x7f08044f;
      public static final int irl_card_border = 0x7f080459;
      public static final int irl_color_border = 0x7f08045a;
      public static final int irl_profile_default_cover = 0x7f08045b;
      public static final int iv_irl_type_uncheck = 0x7f08045c;
      public static final int online_dot_no_border = 0x7f080549;

      /**
       * The private constructor stops instantiation; the class only holds constants.
       */
      private drawable() {}
  }

  /**
   * Holds view ID resources, type byte 0x0a. A view ID only has to be unique within one inflated
   * hierarchy, so one name such as pager or title can mark views in many layouts. findViewById
   * returns the first match, or null when the current layout has no view with that ID.
   */
  public static final class id {
      /**
       * The name starts with an uppercase letter, unlike the rest. Code must use it exactly as
       * IRLAction, because these field names come from the IDs declared in the layouts.
       */
      public static final int IRLAction = 0x7f0a000d;
      public static final int actionAccessStatus = 0x7f0a0046;
      public static final int actionClearAllVote = 0x7f0a0048;
      public static final int actionContributorStatus = 0x7f0a004a;
      public static final int actionEditProfile = 0x7f0a004e;
      public static final int actionLayout = 0x7f0a0050;
      public static final int actionPdbStatus = 0x7f0a0051;
      public static final int actionViewAllVote = 0x7f0a0056;
      public static final int actionVotingStatus = 0x7f0a0059;
      public static final int action_setting_avatar = 0x7f0a006a;
      public static final int action_setting_bio = 0x7f0a006b;
      public static final int action_setting_character = 0x7f0a006c;
      public static final int action_setting_education = 0x7f0a006d;
      public static final int action_setting_flairs = 0x7f0a006e;
      public static final int action_setting_irl_music_false = 0x7f0a006f;
      public static final int action_setting_language = 0x7f0a0070;
      public static final int action_setting_name = 0x7f0a0071;
      public static final int action_setting_profession = 0x7f0a0072;
      public static final int action_setting_voice = 0x7f0a0073;
      public static final int actionsContainer = 0x7f0a0079;
      public static final int actionsLayout = 0x7f0a007a;
      public static final int aiFriendView = 0x7f0a0089;
      public static final int airPlaneCheck = 0x7f0a008e;
      public static final int allVoteDivider = 0x7f0a00bd;
      public static final int appTopBar = 0x7f0a00ca;
      public static final int badge = 0x7f0a00f5;
      public static final int balanceAction = 0x7f0a00f7;
      public static final int barCompose = 0x7f0a0101;
      public static final int barContent = 0x7f0a0102;
      public static final int barSpace = 0x7f0a0103;
      public static final int barrier = 0x7f0a0104;
      public static final int baseContent = 0x7f0a0106;
      public static final int baseMainContainer = 0x7f0a0107;
      public static final int bg = 0x7f0a010d;
      public static final int bgAllVote = 0x7f0a010e;
      public static final int bgBackImg = 0x7f0a010f;
      public static final int bgBlur = 0x7f0a0110;
      public static final int bgCloseBlur = 0x7f0a0112;
      public static final int bgIRL = 0x7f0a0114;
      public static final int bgImg = 0x7f0a0115;
      public static final int bgMBTI = 0x7f0a0117;
      public static final int bgPremium = 0x7f0a011c;
      public static final int bgProfile = 0x7f0a011d;
      public static final int bgReactionBlur = 0x7f0a011f;
      public static final int bgReactionLight = 0x7f0a0120;
      public static final int bgReplyGradient = 0x7f0a0122;
      public static final int bgTop = 0x7f0a0125;
      public static final int bgTypeBoom = 0x7f0a0126;
      public static final int bgTypeNormal = 0x7f0a0127;
      public static final int bgTypeSuper = 0x7f0a0128;
      public static final int bgVisitMask = 0x7f0a012b;
      public static final int blurBack = 0x7f0a0134;
      public static final int blurMore = 0x7f0a0137;
      public static final int blurRelation = 0x7f0a0138;
      public static final int blurShare = 0x7f0a0139;
      public static final int boardInfo = 0x7f0a013c;
      public static final int bottomActions = 0x7f0a0141;
      public static final int bottomBarrier = 0x7f0a0142;
      public static final int bottomMask = 0x7f0a0145;
      public static final int bottomSafeSpace = 0x7f0a014a;
      public static final int bottomSpace = 0x7f0a014b;
      public static final int checkSpace = 0x7f0a0197;
      public static final int chemistryBg = 0x7f0a019a;
      public static final int chemistryLayout = 0x7f0a019b;
      public static final int chemistryView = 0x7f0a019c;
      public static final int chooseView = 0x7f0a019d;
      public static final int commonBlock = 0x7f0a01ab;
      public static final int commonUnblock = 0x7f0a01ac;
      public static final int companyAction = 0x7f0a01c6;
      public static final int composeRoot = 0x7f0a01c7;
      public static final int composeView = 0x7f0a01c8;
      public static final int connectPager = 0x7f0a01cc;
      public static final int consensusLabels = 0x7f0a01cd;
      public static final int content = 0x7f0a01d1;
      public static final int contentLayout = 0x7f0a01d4;
      public static final int contentRoot = 0x7f0a01d6;
      public static final int coverBadge = 0x7f0a01e0;
      public static final int coverLayout = 0x7f0a01e2;
      public static final int createdCltStateLayout = 0x7f0a01e4;
      public static final int datingAction = 0x7f0a01ed;
      public static final int defaultGeoAction = 0x7f0a01f1;
      public static final int degreeAction = 0x7f0a01f3;
      public static final int delete_account_30_days = 0x7f0a01f4;
      public static final int delete_account_30_years = 0x7f0a01f5;
      public static final int displayContent = 0x7f0a0209;
      public static final int displayScroller = 0x7f0a020a;
      public static final int divider = 0x7f0a020b;
      public static final int dot = 0x7f0a020d;
      public static final int editBio = 0x7f0a021e;
      public static final int editFrom = 0x7f0a021f;
      public static final int editUsername = 0x7f0a0220;
      public static final int editorContainer = 0x7f0a0223;
      public static final int feedInputPanel = 0x7f0a0249;
      public static final int feedTopBar = 0x7f0a024b;
      public static final int feedsPager = 0x7f0a024c;
      public static final int feedsRoot = 0x7f0a024d;
      public static final int fragmentContainerView = 0x7f0a026b;
      /**
       * This ID shares its name with the layout R$layout.fragment_container_irl_filter, but the two
       * are separate resources with separate values. Here the value is 0x7f0a026d; the layout's is
       * 0x7f0d0062. Passing one where the other is expected still compiles.
       */
      public static final int fragment_container_irl_filter = 0x7f0a026d;
      public static final int friendsAction = 0x7f0a0270;
      public static final int geoAction = 0x7f0a0273;
      public static final int getMyWingsTips = 0x7f0a0275;
      public static final int graduationAction = 0x7f0a027e;
      public static final int headerView = 0x7f0a0287;
      public static final int hiAndFollow = 0x7f0a028b;
      public static final int imgCd = 0x7f0a02c1;
      public static final int imgPa = 0x7f0a02c3;
      public static final int indicator = 0x7f0a02cd;
      public static final int inputLayout = 0x7f0a02d2;
      public static final int institutionAction = 0x7f0a02dd;
      public static final int interestSpace = 0x7f0a02de;
      public static final int irlMusicAction = 0x7f0a02e3;
      public static final int irl_edit_music = 0x7f0a02e4;
      public static final int ivAdd = 0x7f0a02ed;
      public static final int ivAddFolder = 0x7f0a02ee;
      public static final int ivAward = 0x7f0a02f3;
      public static final int ivBack = 0x7f0a02f4;
      public static final int ivBg = 0x7f0a02f7;
      public static final int ivBgBlur = 0x7f0a02f8;
      public static final int ivBio = 0x7f0a02f9;
      public static final int ivBlurBio = 0x7f0a02fb;
      public static final int ivBlurEdu = 0x7f0a02fd;
      public static final int ivBlurHobbies = 0x7f0a02fe;
      public static final int ivBlurWork = 0x7f0a02ff;
      public static final int ivBoomCheck = 0x7f0a0301;
      public static final int ivClose = 0x7f0a030f;
      public static final int ivCommentIcon = 0x7f0a0313;
      public static final int ivCover = 0x7f0a0316;
      public static final int ivEditorDeleteBin = 0x7f0a031b;
      public static final int ivEdu = 0x7f0a031c;
      public static final int ivFavorite = 0x7f0a031e;
      public static final int ivFeedCover = 0x7f0a0320;
      public static final int ivFeedMore = 0x7f0a0321;
      public static final int ivFoot = 0x7f0a0326;
      public static final int ivHeaderBg = 0x7f0a032b;
      public static final int ivHobbies = 0x7f0a032d;
      public static final int ivHolder = 0x7f0a032e;
      public static final int ivIcon = 0x7f0a032f;
      public static final int ivImage = 0x7f0a0330;
      public static final int ivIntro = 0x7f0a0336;
      public static final int ivMBTI = 0x7f0a033d;
      public static final int ivMainCover = 0x7f0a0340;
      public static final int ivMine = 0x7f0a0343;
      public static final int ivMore = 0x7f0a0344;
      public static final int ivMusic = 0x7f0a0345;
      public static final int ivNewPost = 0x7f0a034b;
      public static final int ivNormalCheck = 0x7f0a034d;
      public static final int ivOff = 0x7f0a034e;
      public static final int ivOn = 0x7f0a034f;
      public static final int ivOptions = 0x7f0a0350;
      public static final int ivOthers = 0x7f0a0351;
      public static final int ivPreviewEye = 0x7f0a0356;
      public static final int ivProfile = 0x7f0a0357;
      public static final int ivProfileCatIcon = 0x7f0a0358;
      public static final int ivProfileCover = 0x7f0a0359;
      public static final int ivReaction = 0x7f0a0363;
      public static final int ivReply = 0x7f0a0369;
      public static final int ivRewind = 0x7f0a036c;
      public static final int ivSave = 0x7f0a036d;
      public static final int ivSelected = 0x7f0a0371;
      public static final int ivSummaryIcon = 0x7f0a0375;
      public static final int ivSummaryMain = 0x7f0a0376;
      public static final int ivSummarySecond = 0x7f0a0377;
      public static final int ivSummaryThree = 0x7f0a0378;
      public static final int ivSuperCheck = 0x7f0a0379;
      public static final int ivUserCover = 0x7f0a037c;
      public static final int ivViewArrow = 0x7f0a037d;
      public static final int ivVolumeMute = 0x7f0a037e;
      public static final int ivVoteIcon = 0x7f0a0380;
      public static final int ivWingText = 0x7f0a0382;
      public static final int ivWork = 0x7f0a0383;
      public static final int jobAction = 0x7f0a0385;
      public static final int labelHobbies = 0x7f0a038b;
      public static final int labelVotes = 0x7f0a038c;
      public static final int layoutBottom = 0x7f0a0393;
      public static final int layoutCreateBoard = 0x7f0a0399;
      public static final int layoutCreateCollection = 0x7f0a039a;
      public static final int layoutCreatePDBPage = 0x7f0a039b;
      public static final int layoutFilter = 0x7f0a039f;
      public static final int layoutLoading = 0x7f0a03a9;
      public static final int layoutMainTop = 0x7f0a03aa;
      public static final int layoutMeetFriends = 0x7f0a03ab;
      public static final int layoutModeration = 0x7f0a03ac;
      public static final int layoutPersonalityFeed = 0x7f0a03af;
      public static final int layoutStatus = 0x7f0a03b8;
      public static final int layoutUserWeeklySummary = 0x7f0a03bb;
      public static final int likedCltStateLayout = 0x7f0a03cb;
      public static final int loadingView = 0x7f0a03d6;
      public static final int locationLabel = 0x7f0a03d8;
      public static final int locationSettingAction = 0x7f0a03d9;
      public static final int lookingDating = 0x7f0a03e7;
      public static final int lookingFriends = 0x7f0a03e8;
      public static final int lottieView = 0x7f0a03ea;
      public static final int mainContent = 0x7f0a03ee;
      public static final int mask = 0x7f0a03f2;
      /**
       * The entries jump from 0x03f2 (mask) to 0x04c7 (mbtiGroup). Indexes are numbered across the
       * whole app's id table, so entries declared elsewhere fill the gap. Contiguous numbering
       * should not be assumed.
       */
      public static final int mbtiGroup = 0x7f0a04c7;
      public static final int mbtiLabels = 0x7f0a04c8;
      public static final int mbtiStars = 0x7f0a04c9;
      public static final int meetFriendLabel = 0x7f0a04cc;
      public static final int meetFriendTips = 0x7f0a04cd;
      public static final int moderationLabel = 0x7f0a04dc;
      public static final int moreInfoView = 0x7f0a04e3;
      public static final int nameLayout = 0x7f0a0504;
      public static final int nearbyView = 0x7f0a0517;
      public static final int onlineInterestView = 0x7f0a0531;
      public static final int openStatusAction = 0x7f0a0533;
      public static final int openStatusLabel = 0x7f0a0534;
      public static final int openStatusTips = 0x7f0a0535;
      public static final int overlay = 0x7f0a0547;
      public static final int overlayColor = 0x7f0a0548;
      public static final int overlayCompose = 0x7f0a0549;
      public static final int pager = 0x7f0a054d;
      public static final int pagerStateLayout = 0x7f0a054f;
      public static final int pdbPageContributorSaves = 0x7f0a055a;
      public static final int pdbPageContributorVotes = 0x7f0a055b;
      public static final int peek = 0x7f0a055c;
      public static final int peekContainer = 0x7f0a055d;
      public static final int peekTab = 0x7f0a055f;
      public static final int peekTabContainer = 0x7f0a0560;
      public static final int playerStatusView = 0x7f0a0569;
      public static final int playerTouchEventView = 0x7f0a056a;
      public static final int playerTouchParent = 0x7f0a056b;
      public static final int playerUserInfoView = 0x7f0a056c;
      public static final int popups = 0x7f0a056e;
      public static final int premiumLottie = 0x7f0a0579;
      public static final int profileAction = 0x7f0a057f;
      public static final int profilePager = 0x7f0a0581;
      public static final int profileViewPager = 0x7f0a0584;
      public static final int profileVotesView = 0x7f0a0585;
      public static final int reactionAnimView = 0x7f0a0596;
      public static final int reactionCompose = 0x7f0a0597;
      public static final int recorderView = 0x7f0a0598;
      public static final int refreshLayout = 0x7f0a059d;
      public static final int relatedActingLayout = 0x7f0a059f;
      public static final int relatedInterestedLayout = 0x7f0a05a1;
      public static final int relatedWorksLayout = 0x7f0a05a2;
      public static final int relationshipAction = 0x7f0a05a3;
      public static final int rvBoards = 0x7f0a05c4;
      public static final int rvCards = 0x7f0a05c6;
      public static final int rvCollections = 0x7f0a05cc;
      public static final int rvCommunityFeeds = 0x7f0a05ce;
      public static final int rvFilters = 0x7f0a05d1;
      public static final int rvFollowList = 0x7f0a05d3;
      public static final int rvGenders = 0x7f0a05d5;
      public static final int rvGeos = 0x7f0a05d6;
      public static final int rvLanguages = 0x7f0a05dc;
      public static final int rvLevel = 0x7f0a05dd;
      public static final int rvLikeCollections = 0x7f0a05de;
      public static final int rvList = 0x7f0a05df;
      public static final int rvMoments = 0x7f0a05e3;
      public static final int rvOptions = 0x7f0a05e5;
      public static final int rvPersonalityFeeds = 0x7f0a05e6;
      public static final int rvPosts = 0x7f0a05e9;
      public static final int rvPremiumContent = 0x7f0a05ea;
      public static final int rvProfileLists = 0x7f0a05ec;
      public static final int rvProfiles = 0x7f0a05ed;
      public static final int rvPrompt = 0x7f0a05ee;
      public static final int rvPronounOptions = 0x7f0a05f0;
      public static final int rvRelatedActings = 0x7f0a05f2;
      public static final int rvRelatedInterested = 0x7f0a05f3;
      public static final int rvRelatedWorks = 0x7f0a05f4;
      public static final int rvResults = 0x7f0a05f6;
      public static final int rvSearchResult = 0x7f0a05fa;
      public static final int rvStories = 0x7f0a05fd;
      public static final int rvVisitList = 0x7f0a0602;
      public static final int rvSubcategories = 0x7f0a0f00;
      public static final int rvWorks = 0x7f0a0605;
      public static final int safeSpace = 0x7f0a0606;
      public static final int scrollerLayout = 0x7f0a0615;
      public static final int searchFilterView = 0x7f0a0618;
      public static final int searchInput = 0x7f0a0619;
      public static final int sectionLayout = 0x7f0a0633;
      public static final int selectedBorder = 0x7f0a0638;
      public static final int settingAIReplies = 0x7f0a063a;
      public static final int settingCaptiainTools = 0x7f0a063b;
      public static final int settingChatTranslate = 0x7f0a063c;
      public static final int settingCommunityReports = 0x7f0a063d;
      public static final int settingCreatePdbAppVideo = 0x7f0a063e;
      public static final int settingLanguage = 0x7f0a063f;
      public static final int settingManagePrivacyGDPR = 0x7f0a0640;
      public static final int settingManageSubscriber = 0x7f0a0641;
      public static final int settingNotification = 0x7f0a0642;
      public static final int settingPolicy = 0x7f0a0643;
      public static final int settingPrivacy = 0x7f0a0644;
      public static final int settingRatePDB = 0x7f0a0645;
      public static final int settingSharePDB = 0x7f0a0646;
      public static final int settingShowCountry = 0x7f0a0647;
      public static final int settingUserId = 0x7f0a0648;
      public static final int setting_account_email = 0x7f0a0649;
      public static final int setting_appearance = 0x7f0a064a;
      public static final int setting_connect_google_account = 0x7f0a064b;
      public static final int setting_edit_profile = 0x7f0a064c;
      public static final int setting_faq = 0x7f0a064d;
      public static final int setting_feedback = 0x7f0a064e;
      public static final int setting_help_how_to = 0x7f0a064f;
      public static final int setting_manage_account = 0x7f0a0650;
      public static final int setting_rules_guidelines = 0x7f0a0651;
      public static final int setting_terms_service = 0x7f0a0652;
      public static final int sharePopup = 0x7f0a0655;
      public static final int showAgeAction = 0x7f0a0659;
      public static final int showRegionAction = 0x7f0a065c;
      public static final int sourceReport = 0x7f0a0673;
      public static final int spaceBarrier = 0x7f0a0675;
      public static final int stateLayout = 0x7f0a0690;
      public static final int storyEditorDisplay = 0x7f0a069a;
      public static final int storyEditorPanel = 0x7f0a069b;
      public static final int storyEditorTab = 0x7f0a069c;
      public static final int storyMaskEditor = 0x7f0a069e;
      public static final int subcategoryAction = 0x7f0a06a3;
      public static final int summaryLists = 0x7f0a06a6;
      public static final int summaryProfile = 0x7f0a06a7;
      public static final int switchPDBClassic = 0x7f0a06ac;
      public static final int switchStatus = 0x7f0a06ad;
      public static final int tabAboutMe = 0x7f0a06b2;
      public static final int tabIndicatorBg = 0x7f0a0f01;
      public static final int tabLayout = 0x7f0a06bb;
      public static final int tabMeet = 0x7f0a06bc;
      public static final int tabNearby = 0x7f0a06be;
      public static final int tabUserHobbies = 0x7f0a06c1;
      public static final int tabUserIRL = 0x7f0a06c2;
      public static final int tabUserMoments = 0x7f0a06c3;
      public static final int tabUserPremium = 0x7f0a06c4;
      public static final int tab_community_joined = 0x7f0a06c7;
      public static final int tab_community_posts = 0x7f0a06c8;
      public static final int tab_community_replies = 0x7f0a06c9;
      public static final int tab_database_profile = 0x7f0a06ca;
      public static final int tab_database_profile_list = 0x7f0a06cb;
      public static final int tab_feeds = 0x7f0a06cc;
      public static final int tab_nearby = 0x7f0a06cd;
      public static final int tab_personality_analysis = 0x7f0a06ce;
      public static final int tab_personality_replies = 0x7f0a06cf;
      public static final int tab_personality_typing = 0x7f0a06d0;
      public static final int tab_soul = 0x7f0a06d1;
      public static final int thumb = 0x7f0a06f7;
      public static final int title = 0x7f0a06f9;
      public static final int topBar = 0x7f0a0704;
      public static final int topBarArea = 0x7f0a0705;
      public static final int topBarGradient = 0x7f0a0706;
      public static final int topContainer = 0x7f0a0709;
      public static final int topSpace = 0x7f0a070f;
      public static final int totalAndSort = 0x7f0a0712;
      public static final int transactionAction = 0x7f0a0714;
      public static final int tvAccountDayIntro = 0x7f0a0727;
      public static final int tvActiingCount = 0x7f0a0728;
      public static final int tvAction = 0x7f0a0729;
      public static final int tvActivityDesc = 0x7f0a072d;
      public static final int tvAdd = 0x7f0a0730;
      public static final int tvAge = 0x7f0a0736;
      public static final int tvAgeHint = 0x7f0a0737;
      public static final int tvBack = 0x7f0a073c;
      public static final int tvBio = 0x7f0a073f;
      public static final int tvBoomEmoji = 0x7f0a0744;
      public static final int tvBoomText = 0x7f0a0745;
      public static final int tvCaption = 0x7f0a0749;
      public static final int tvChemistry = 0x7f0a0754;
      public static final int tvChoose = 0x7f0a0755;
      public static final int tvCollectionDesc = 0x7f0a0757;
      public static final int tvColors = 0x7f0a0758;
      public static final int tvCommentCount = 0x7f0a075b;
      public static final int tvCommunity = 0x7f0a075c;
      public static final int tvCommunityCount = 0x7f0a075d;
      public static final int tvConsensus = 0x7f0a0760;
      public static final int tvContent = 0x7f0a0761;
      public static final int tvCount = 0x7f0a0763;
      public static final int tvCountDes = 0x7f0a0764;
      public static final int tvCountInfo = 0x7f0a0765;
      public static final int tvData = 0x7f0a076a;
      public static final int tvDayLabels = 0x7f0a076b;
      public static final int tvDeleteAccount = 0x7f0a076e;
      public static final int tvDesc = 0x7f0a0770;
      public static final int tvDone = 0x7f0a0777;
      public static final int tvEditorDone = 0x7f0a077a;
      public static final int tvFeedContent = 0x7f0a0780;
      public static final int tvFollowState = 0x7f0a0787;
      public static final int tvFree = 0x7f0a078b;
      public static final int tvFreeValue = 0x7f0a078d;
      public static final int tvHighlightPrice = 0x7f0a0791;
      public static final int tvIRLPreview = 0x7f0a0796;
      public static final int tvIndicator = 0x7f0a0798;
      public static final int tvInstitutionInfo = 0x7f0a0799;
      public static final int tvInterested = 0x7f0a079a;
      public static final int tvIntroAccess = 0x7f0a079c;
      public static final int tvIntroOthers = 0x7f0a079d;
      public static final int tvIntroWrite = 0x7f0a079e;
      public static final int tvIrlGenderTitle = 0x7f0a07a0;
      public static final int tvLabel = 0x7f0a07a6;
      public static final int tvLabels = 0x7f0a07a7;
      public static final int tvLengthHint = 0x7f0a07ab;
      public static final int tvLetterLimit = 0x7f0a07ac;
      public static final int tvLogout = 0x7f0a07b6;
      public static final int tvMBTI = 0x7f0a07b7;
      public static final int tvMatchLevel = 0x7f0a07bb;
      public static final int tvName = 0x7f0a07c4;
      public static final int tvNormalEmoji = 0x7f0a07ce;
      public static final int tvNormalText = 0x7f0a07cf;
      public static final int tvOff = 0x7f0a07d5;
      public static final int tvOn = 0x7f0a07d6;
      public static final int tvOnline = 0x7f0a07d7;
      public static final int tvOverlay = 0x7f0a07d9;
      public static final int tvPDBGo = 0x7f0a07da;
      public static final int tvPersonality = 0x7f0a07dd;
      public static final int tvPersonalityCount = 0x7f0a07de;
      public static final int tvPremium = 0x7f0a07e4;
      public static final int tvPremiumValue = 0x7f0a07e5;
      public static final int tvPrimaryAction = 0x7f0a07e8;
      public static final int tvProfileContent = 0x7f0a07eb;
      public static final int tvProfileName = 0x7f0a07ee;
      public static final int tvProfileSubCat = 0x7f0a07ef;
      public static final int tvPrompt = 0x7f0a07f0;
      public static final int tvPromptTab = 0x7f0a07f2;
      public static final int tvReadMore = 0x7f0a07f7;
      public static final int tvRecharge = 0x7f0a07f9;
      public static final int tvRegionHint = 0x7f0a07fd;
      public static final int tvRelation = 0x7f0a0800;
      public static final int tvResourceRemoved = 0x7f0a0804;
      public static final int tvSection = 0x7f0a080b;
      public static final int tvSectionLabel = 0x7f0a080c;
      public static final int tvState = 0x7f0a0813;
      public static final int tvStyleTab = 0x7f0a0817;
      public static final int tvSubtitle = 0x7f0a0819;
      public static final int tvSummary = 0x7f0a081a;
      public static final int tvSummarySubtitle = 0x7f0a081b;
      public static final int tvSummaryTitle = 0x7f0a081c;
      public static final int tvSuperEmoji = 0x7f0a081d;
      public static final int tvSuperText = 0x7f0a081e;
      public static final int tvTime = 0x7f0a0823;
      public static final int tvTimestamp = 0x7f0a0824;
      public static final int tvTitle = 0x7f0a0826;
      public static final int tvTotal = 0x7f0a0828;
      public static final int tvTotalPrice = 0x7f0a082a;
      public static final int tvTypeDesc = 0x7f0a082f;
      public static final int tvTypeLimit = 0x7f0a0830;
      public static final int tvUnknown = 0x7f0a0832;
      public static final int tvUnlock = 0x7f0a0833;
      public static final int tvUnlocked = 0x7f0a0834;
      public static final int tvUpdate = 0x7f0a0837;
      public static final int tvUpdateAirPlane = 0x7f0a0838;
      public static final int tvUsername = 0x7f0a083d;
      public static final int tvUsers = 0x7f0a083e;
      public static final int tvVersion = 0x7f0a0841;
      public static final int tvViewALlPlans = 0x7f0a0842;
      public static final int tvVisit = 0x7f0a0845;
      /**
       * The four percent and letter views are separate IDs. Code that fills them by position has to
       * keep the One to Four order itself; the ID values do not sort in that order.
       */
      public static final int tvVoteAllPercentFour = 0x7f0a0847;
      public static final int tvVoteAllPercentOne = 0x7f0a0848;
      public static final int tvVoteAllPercentThree = 0x7f0a0849;
      public static final int tvVoteAllPercentTwo = 0x7f0a084a;
      public static final int tvVoteB = 0x7f0a084b;
      public static final int tvVoteCount = 0x7f0a084c;
      public static final int tvVoteI = 0x7f0a084d;
      public static final int tvVoteLetterFour = 0x7f0a084e;
      public static final int tvVoteLetterOne = 0x7f0a084f;
      public static final int tvVoteLetterThree = 0x7f0a0850;
      public static final int tvVoteLetterTwo = 0x7f0a0851;
      public static final int tvVoteM = 0x7f0a0852;
      public static final int tvVotePercentFour = 0x7f0a0853;
      public static final int tvVotePercentOne = 0x7f0a0854;
      public static final int tvVotePercentThree = 0x7f0a0855;
      public static final int tvVotePercentTwo = 0x7f0a0856;
      public static final int tvVoteT = 0x7f0a0857;
      public static final int tvWhatYouGet = 0x7f0a0859;
      public static final int tvWorkInfo = 0x7f0a085d;
      public static final int tvWorksCount = 0x7f0a085e;
      public static final int unknownLayout = 0x7f0a0868;
      public static final int unlockGroup = 0x7f0a086a;
      public static final int userAudioBlur = 0x7f0a0870;
      public static final int userAudioView = 0x7f0a0871;
      public static final int userClickSpace = 0x7f0a0873;
      public static final int userCollectionSummary = 0x7f0a0874;
      public static final int userTabCollections = 0x7f0a0879;
      public static final int userTabHobbies = 0x7f0a087a;
      public static final int userTabMoments = 0x7f0a087b;
      public static final int userTabPager = 0x7f0a087c;
      public static final int usersLabels = 0x7f0a087e;
      public static final int viewDragIndicator = 0x7f0a0888;
      public static final int viewPager = 0x7f0a088b;
      public static final int viewPanelTabs = 0x7f0a088c;
      public static final int votesLabel = 0x7f0a089a;
      public static final int vsCreated = 0x7f0a089d;
      public static final int vsNotCreated = 0x7f0a089e;
      public static final int yearWheel = 0x7f0a08b5;

      /**
       * The private constructor stops instantiation; the class only holds constants.
       */
      private id() {}
  }

  /**
   * Holds layout resource IDs, type byte 0x0d, passed to inflation calls. Some names are spelled as
   * declared, such as fragmnet_user_premium, fragment_uesr_database_info, fragment_home_connetct_tab
   * and sheet_irl_swither. References must match those spellings, or the build will not resolve
   * them.
   */
  public static final class layout {
      public static final int fragment_app_setting = 0x7f0d0056;
      public static final int fragment_balance_setting = 0x7f0d0057;
      public static final int fragment_coin_transactions = 0x7f0d005e;
      public static final int fragment_container_irl_filter = 0x7f0d0062;
      public static final int fragment_database_profile_list_page = 0x7f0d0064;
      public static final int fragment_database_profile_page = 0x7f0d0065;
      public static final int fragment_follow_list = 0x7f0d006e;
      public static final int fragment_home_connetct_tab = 0x7f0d0076;
      public static final int fragment_home_user_profile = 0x7f0d0079;
      public static final int fragment_irl_feed_preference = 0x7f0d0082;
      public static final int fragment_irl_friend_filter = 0x7f0d0083;
      public static final int fragment_irl_geo_filter = 0x7f0d0084;
      public static final int fragment_leave_user_audio = 0x7f0d0087;
      public static final int fragment_manage_account = 0x7f0d0088;
      public static final int fragment_manage_country = 0x7f0d008a;
      public static final int fragment_my_community_info = 0x7f0d008c;
      public static final int fragment_my_joined_community = 0x7f0d008d;
      public static final int fragment_pdb_page_contributors = 0x7f0d0091;
      public static final int fragment_pdb_page_contributors_pager = 0x7f0d0092;
      public static final int fragment_pdb_page_introduce = 0x7f0d0093;
      public static final int fragment_post_replies_of_user = 0x7f0d0098;
      public static final int fragment_posts_of_user = 0x7f0d009a;
      public static final int fragment_profile_bio_detail = 0x7f0d009b;
      public static final int fragment_profile_community = 0x7f0d009c;
      public static final int fragment_profile_detail = 0x7f0d009d;
      public static final int fragment_profile_edit_bio = 0x7f0d009e;
      public static final int fragment_profile_edit_from = 0x7f0d009f;
      public static final int fragment_profile_edit_username = 0x7f0d00a0;
      public static final int fragment_profile_personality = 0x7f0d00a3;
      public static final int fragment_profile_pick_personality = 0x7f0d00a4;
      public static final int fragment_push_notify_manager = 0x7f0d00a5;
      public static final int fragment_setting_customize_tabs = 0x7f0d00ac;
      public static final int fragment_story_editor = 0x7f0d00b6;
      /**
       * Three story feed layouts exist: the plain feed, the pager and the pager_perf variant. Each
       * has its own ID, so swapping the constant changes which layout file is inflated.
       */
      public static final int fragment_story_feeds = 0x7f0d00b7;
      public static final int fragment_story_feeds_pager = 0x7f0d00b8;
      public static final int fragment_story_feeds_pager_perf = 0x7f0d00b9;
      public static final int fragment_uesr_database_info = 0x7f0d00bb;
      public static final int fragment_user_about_me = 0x7f0d00bc;
      public static final int fragment_user_education = 0x7f0d00bd;
      public static final int fragment_user_follow_list = 0x7f0d00be;
      public static final int fragment_user_hobbies = 0x7f0d00bf;
      public static final int fragment_user_hobbies_tab = 0x7f0d00c0;
      public static final int fragment_user_irl_tab = 0x7f0d00c1;
      public static final int fragment_user_moments_tab = 0x7f0d00c2;
      public static final int fragment_user_profession = 0x7f0d00c3;
      public static final int fragment_user_profile_setting = 0x7f0d00c4;
      public static final int fragment_user_visit_status_list = 0x7f0d00c5;
      public static final int fragmnet_user_premium = 0x7f0d00c9;
      public static final int item_add_profile_card = 0x7f0d00cf;
      public static final int item_image_profile_card = 0x7f0d00f3;
      public static final int item_irl_guide = 0x7f0d00f8;
      public static final int item_language_picker = 0x7f0d00fb;
      public static final int item_moment_removed = 0x7f0d0100;
      public static final int item_pdb_page_save = 0x7f0d0108;
      public static final int item_pdb_page_vote = 0x7f0d0109;
      public static final int item_personality_feed = 0x7f0d010a;
      public static final int item_premium_list_content = 0x7f0d0113;
      public static final int item_premium_profile_card = 0x7f0d0114;
      public static final int item_profile_feed = 0x7f0d0118;
      public static final int item_profile_feed_compose = 0x7f0d0119;
      public static final int item_profile_story = 0x7f0d011c;
      public static final int item_push_notifications = 0x7f0d011e;
      public static final int item_unknown_moment = 0x7f0d012c;
      public static final int item_user_activity_pdb_page = 0x7f0d012e;
      public static final int item_user_collection_folder = 0x7f0d012f;
      public static final int item_user_collection_folder_with_author = 0x7f0d0130;
      public static final int item_user_create_pdb_page = 0x7f0d0131;
      public static final int item_user_typing = 0x7f0d0132;
      public static final int item_user_weekly_info = 0x7f0d0134;
      public static final int layout_total_sort_and_list = 0x7f0d0137;
      public static final int merge_profile_all_vote = 0x7f0d0190;
      public static final int merge_profile_mbti_vote = 0x7f0d0191;
      public static final int sheet_degree_level = 0x7f0d01dc;
      public static final int sheet_graduation_year = 0x7f0d01dd;
      public static final int sheet_irl_feed_filter = 0x7f0d01e1;
      public static final int sheet_irl_like_upgrade = 0x7f0d01e2;
      public static final int sheet_irl_swither = 0x7f0d01e3;
      public static final int sheet_language_picker = 0x7f0d01e4;
      public static final int view_community_empty_to_create = 0x7f0d020a;
      public static final int view_irl_be_friends = 0x7f0d0213;
      public static final int view_irl_reply_type_picker = 0x7f0d0214;
      public static final int view_pdb_page_action = 0x7f0d021a;
      public static final int view_pdb_page_created = 0x7f0d021b;
      public static final int view_pdb_page_not_created = 0x7f0d021c;
      public static final int view_player_user_info = 0x7f0d021e;
      public static final int view_profile_choose = 0x7f0d0221;
      public static final int view_profile_tab = 0x7f0d0222;
      public static final int view_story_match_info = 0x7f0d0229;
      public static final int view_user_collection_summary = 0x7f0d0231;
      public static final int view_user_moments_empty = 0x7f0d0232;
      public static final int view_visiter_header = 0x7f0d0233;

      /**
       * The private constructor stops instantiation; the class only holds constants.
       */
      private layout() {}
  }

  /**
   * Holds raw resource IDs, type byte 0x13. They are opened as unprocessed streams, not parsed like
   * drawables.
   */
  public static final class raw {
      public static final int bg_connect = 0x7f130003;
      public static final int bg_connect_soul = 0x7f130004;

      /**
       * The private constructor stops instantiation; the class only holds constants.
       */
      private raw() {}
  }

  /**
   * Holds style resource IDs, type byte 0x15. LetterText_PadBottom3 is the resource name
   * LetterText.PadBottom3 with the dot turned into an underscore, so by naming it inherits
   * LetterText.
   */
  public static final class style {
      public static final int LetterText = 0x7f15016d;
      public static final int LetterText_PadBottom3 = 0x7f15016e;
      public static final int SettingOptionText = 0x7f1501c7;

      /**
       * The private constructor stops instantiation; the class only holds constants.
       */
      private style() {}
  }

  /**
   * Groups the R$attr IDs that PageActionView reads in one obtainStyledAttributes call.
   */
  public static final class styleable {
      public static final int[] PageActionView;
      public static final int PageActionView_actionArrowMode;
      public static final int PageActionView_actionDesc;
      public static final int PageActionView_actionEnableDesc;
      public static final int PageActionView_actionTitle;
      public static final int PageActionView_actionTitleColor;

      static {
          // Each index is that attribute's position in the array built below, and is used to read
          // values from the returned TypedArray. If the array order changes, these indexes must
          // change with it.
          PageActionView_actionArrowMode = 0;
          PageActionView_actionDesc = 1;
          PageActionView_actionEnableDesc = 2;
          PageActionView_actionTitle = 3;
          PageActionView_actionTitleColor = 4;
          // The array values are the R$attr IDs in decimal. For example, 2130968590 is 0x7f04000e,
          // which is actionArrowMode. They are stored in ascending order, as obtainStyledAttributes
          // requires.
          int[] attrs = new int[5];
          attrs[0] = 2130968590;
          attrs[1] = 2130968603;
          attrs[2] = 2130968605;
          attrs[3] = 2130968628;
          attrs[4] = 2130968629;
          PageActionView = attrs;
      }

      /**
       * The private constructor stops instantiation; the class only holds constants.
       */
      private styleable() {}
  }
}
