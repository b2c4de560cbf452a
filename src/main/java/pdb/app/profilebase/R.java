package pdb.app.profilebase;

public final class R {
  private R() {}

  /**
   * Resource id for the imageConsumeWidth attribute; the styleable array of this package holds the
   * same value.
   */
  public static final class attr {
      private attr() {
      }

      public static final int imageConsumeWidth = 0x7f0402e2;
  }

  /**
   * Dimension resource ids; the class is only a holder and cannot be instantiated.
   */
  public static final class dimen {
      private dimen() {
      }

      public static final int comment_cover_size = 0x7f07008a;
  }

  /**
   * Drawable resource ids; the class is only a holder and cannot be instantiated.
   */
  public static final class drawable {
      private drawable() {
      }

      /**
       * Each value is an int handle passed to resource lookups, not a pixel or color value.
       */
      public static final int backtrans_30_radius_4 = 0x7f08018f;
      public static final int backtrans_30_radius_8_no_left_bottom = 0x7f080191;
      public static final int bg_01_rounded_4 = 0x7f080192;
      public static final int bg_03_rounded_4 = 0x7f080193;
      public static final int bg_add_imaga = 0x7f080196;
      public static final int bg_feed_action_icon = 0x7f0801b2;
      public static final int bg_filter_tab_indicator = 0x7f0801b4;
      public static final int bg_gray_02_s_r8 = 0x7f0801b8;
      public static final int bg_image_label = 0x7f0801bd;
      public static final int bg_label = 0x7f0801cb;
      public static final int bg_online_members = 0x7f0801d6;
      public static final int bg_pb_link = 0x7f0801d7;
      public static final int bg_sheet_20 = 0x7f0801e9;
      public static final int bg_solid_white_55_s_r4 = 0x7f0801eb;
      public static final int content_press_bg = 0x7f08022b;
      public static final int divider_profile_cast = 0x7f080231;
      public static final int fg_happy_bubble_input = 0x7f080239;
      public static final int fg_online_user_input = 0x7f08023e;
      public static final int gradient_category_grid = 0x7f080242;
      public static final int gradient_user_online_bottom_mask = 0x7f080246;
      public static final int ic_fill_indicator_arrow = 0x7f0802dd;
      public static final int ic_profile_play = 0x7f08036d;
      public static final int ic_small_comment = 0x7f0803a9;
      public static final int ic_small_favorite = 0x7f0803aa;
      public static final int img_light = 0x7f080427;
      public static final int img_pitfalls = 0x7f08043d;
      public static final int img_study = 0x7f080452;
      public static final int online_dot_6 = 0x7f080548;
      /**
       * The name is used as it stands; renaming the field without renaming the drawable breaks
       * lookups.
       */
      public static final int quato_h18 = 0x7f080557;
  }

  /**
   * View id constants used to find views inside inflated layouts; the class is only a holder and
   * cannot be instantiated.
   */
  public static final class id {
      private id() {
      }

      /**
       * Ids in this class share the 0x7f0a type byte, so any id outside that range would refer to
       * another resource type.
       */
      public static final int CommentSource = 0x7f0a0006;
      public static final int actionAward = 0x7f0a0047;
      public static final int actionComment = 0x7f0a0049;
      public static final int actionLayout = 0x7f0a0050;
      public static final int actionSave = 0x7f0a0052;
      public static final int actionShare = 0x7f0a0053;
      public static final int actionToCall = 0x7f0a0054;
      public static final int actionVoteDown = 0x7f0a0057;
      public static final int actionVoteUp = 0x7f0a0058;
      public static final int adsView = 0x7f0a0088;
      public static final int aiMentionView = 0x7f0a008a;
      public static final int appBarShare = 0x7f0a00c8;
      public static final int appTopBar = 0x7f0a00ca;
      public static final int awardBannerView = 0x7f0a00f2;
      public static final int awardFlowView = 0x7f0a00f3;
      public static final int barContent = 0x7f0a0102;
      /**
       * Barrier ids name layout helpers that are not visible views, yet they still need unique ids.
       */
      public static final int barrier = 0x7f0a0104;
      public static final int barrierRight = 0x7f0a0105;
      public static final int bg = 0x7f0a010d;
      public static final int bgLottie = 0x7f0a0116;
      public static final int bgMask = 0x7f0a0119;
      public static final int bgProfile = 0x7f0a011d;
      public static final int bgQuoteBoard = 0x7f0a011e;
      public static final int bgShareToOthers = 0x7f0a0123;
      public static final int bgView = 0x7f0a012a;
      public static final int boardStateLayout = 0x7f0a013d;
      public static final int bottomActions = 0x7f0a0141;
      public static final int bottomBarrier = 0x7f0a0142;
      public static final int bottomCommentBar = 0x7f0a0143;
      public static final int bottomInput = 0x7f0a0144;
      public static final int bottomPanels = 0x7f0a0149;
      public static final int byReveal = 0x7f0a016c;
      public static final int center = 0x7f0a017a;
      public static final int commentPrompt = 0x7f0a01aa;
      public static final int contentAlignLine = 0x7f0a01d2;
      public static final int contentScroller = 0x7f0a01d7;
      public static final int countLabel = 0x7f0a01de;
      public static final int coverBlur = 0x7f0a01e1;
      public static final int crown = 0x7f0a01e6;
      public static final int divider = 0x7f0a020b;
      public static final int dividerWiki = 0x7f0a020c;
      public static final int dropLoading = 0x7f0a0216;
      public static final int editAnalysis = 0x7f0a021d;
      public static final int emptyView = 0x7f0a0227;
      public static final int endAlign = 0x7f0a022a;
      public static final int etInput = 0x7f0a0236;
      public static final int etInputReason = 0x7f0a0237;
      public static final int etPostContent = 0x7f0a0239;
      public static final int etPostTitle = 0x7f0a023a;
      public static final int feedStateLayout = 0x7f0a024a;
      public static final int filterContainer = 0x7f0a0252;
      public static final int gifWrapper = 0x7f0a027b;
      public static final int hobbyLayout = 0x7f0a0291;
      public static final int hotPostArrow = 0x7f0a02a5;
      public static final int hotPostFlipper = 0x7f0a02a6;
      public static final int iconLayout = 0x7f0a02a9;
      public static final int imageGrid = 0x7f0a02b2;
      public static final int imagesBlur = 0x7f0a02bd;
      public static final int imagesContainer = 0x7f0a02be;
      public static final int imagesLayout = 0x7f0a02bf;
      public static final int imagesPager = 0x7f0a02c0;
      public static final int indicator = 0x7f0a02cd;
      public static final int inputPanel = 0x7f0a02d3;
      public static final int ivAdVote = 0x7f0a02ec;
      public static final int ivAdd = 0x7f0a02ed;
      public static final int ivArrow = 0x7f0a02f0;
      public static final int ivAward = 0x7f0a02f3;
      public static final int ivBg = 0x7f0a02f7;
      public static final int ivBoardCover = 0x7f0a0300;
      public static final int ivCastCover = 0x7f0a0304;
      public static final int ivCastMBTIIcon = 0x7f0a0305;
      public static final int ivCatIcon = 0x7f0a0306;
      public static final int ivChat = 0x7f0a0307;
      public static final int ivClearAudio = 0x7f0a030c;
      public static final int ivClearGif = 0x7f0a030d;
      public static final int ivClose = 0x7f0a030f;
      public static final int ivCollapse = 0x7f0a0311;
      public static final int ivComment = 0x7f0a0312;
      public static final int ivCopyLink = 0x7f0a0315;
      public static final int ivCover = 0x7f0a0316;
      public static final int ivDelete = 0x7f0a0317;
      public static final int ivEdit = 0x7f0a0319;
      public static final int ivExpend = 0x7f0a031d;
      public static final int ivFeedMore = 0x7f0a0321;
      public static final int ivFollowChatState = 0x7f0a0323;
      public static final int ivHeaderBg = 0x7f0a032b;
      public static final int ivIcon = 0x7f0a032f;
      public static final int ivImage = 0x7f0a0330;
      public static final int ivImageLoadFailed = 0x7f0a0331;
      public static final int ivImg = 0x7f0a0332;
      public static final int ivMBTIIcon = 0x7f0a033e;
      public static final int ivMainCover = 0x7f0a0340;
      public static final int ivMore = 0x7f0a0344;
      public static final int ivMyCover = 0x7f0a0347;
      public static final int ivPin = 0x7f0a0354;
      public static final int ivPost = 0x7f0a0355;
      public static final int ivProfileCatIcon = 0x7f0a0358;
      public static final int ivProfileCover = 0x7f0a0359;
      public static final int ivProfileMore = 0x7f0a035a;
      public static final int ivPromptCover = 0x7f0a035c;
      public static final int ivQuoteBoardCover = 0x7f0a035d;
      public static final int ivReferCover = 0x7f0a0365;
      public static final int ivRetry = 0x7f0a036b;
      public static final int ivSave = 0x7f0a036d;
      public static final int ivShare = 0x7f0a0373;
      public static final int ivSubcategoryMore = 0x7f0a0374;
      public static final int ivUserCover = 0x7f0a037c;
      public static final int ivVote = 0x7f0a037f;
      public static final int ivWeeklyQuestion = 0x7f0a0381;
      public static final int joinStateView = 0x7f0a0386;
      public static final int labelVotes = 0x7f0a038c;
      public static final int layoutCommentCell = 0x7f0a0396;
      public static final int layoutCountInfo = 0x7f0a0397;
      public static final int layoutCoverInfo = 0x7f0a0398;
      public static final int layoutDiscussion = 0x7f0a039c;
      public static final int layoutFeedRoot = 0x7f0a039d;
      public static final int layoutFeeds = 0x7f0a039e;
      public static final int layoutFilter = 0x7f0a039f;
      public static final int layoutItemBoard = 0x7f0a03a4;
      public static final int layoutItemProfile = 0x7f0a03a5;
      public static final int layoutItemProfileList = 0x7f0a03a6;
      public static final int layoutItemUser = 0x7f0a03a7;
      public static final int layoutListTop = 0x7f0a03a8;
      public static final int layoutNewAnalysis = 0x7f0a03ad;
      public static final int layoutPostContainer = 0x7f0a03b0;
      public static final int layoutPostCount = 0x7f0a03b1;
      public static final int layoutPostImages = 0x7f0a03b2;
      public static final int layoutProfiles = 0x7f0a03b3;
      public static final int layoutQuoteBoard = 0x7f0a03b4;
      public static final int layoutSubcategory = 0x7f0a03b9;
      public static final int layoutWeeklyTitle = 0x7f0a03bc;
      public static final int listStateLayout = 0x7f0a03d0;
      public static final int loadingProgressView = 0x7f0a03d5;
      public static final int loadingView = 0x7f0a03d6;
      /**
       * Underscore names such as media_view and native_ad_view follow a different naming style from
       * the camelCase ids, and code must use them exactly as spelled.
       */
      public static final int media_view = 0x7f0a04cb;
      public static final int mentionList = 0x7f0a04cf;
      public static final int native_ad_view = 0x7f0a0505;
      public static final int onlineUsersView = 0x7f0a0532;
      public static final int overlayView = 0x7f0a054a;
      public static final int panelUpContainer = 0x7f0a0550;
      public static final int postAudioView = 0x7f0a0570;
      public static final int postClickArea = 0x7f0a0571;
      public static final int premiumBannerView = 0x7f0a0578;
      public static final int quoteBoard = 0x7f0a058f;
      public static final int rating_bar = 0x7f0a0594;
      public static final int referReplyView = 0x7f0a059b;
      public static final int rootStateLayout = 0x7f0a05ba;
      public static final int rvAnalysis = 0x7f0a05c1;
      public static final int rvBoardFilter = 0x7f0a05c2;
      public static final int rvBoardRules = 0x7f0a05c3;
      public static final int rvBoards = 0x7f0a05c4;
      public static final int rvCaptains = 0x7f0a05c5;
      public static final int rvCategories = 0x7f0a05c7;
      public static final int rvComments = 0x7f0a05cd;
      public static final int rvFeeds = 0x7f0a05d0;
      public static final int rvFriends = 0x7f0a05d4;
      public static final int rvGifs = 0x7f0a05d8;
      public static final int rvImages = 0x7f0a05da;
      public static final int rvResults = 0x7f0a05f6;
      public static final int rvUsers = 0x7f0a0601;
      public static final int rvVotes = 0x7f0a0603;
      public static final int rvWeeklyLeader = 0x7f0a0604;
      public static final int scrollContent = 0x7f0a0610;
      public static final int searchInput = 0x7f0a0619;
      public static final int searchSpace = 0x7f0a061c;
      public static final int sortFilterView = 0x7f0a0670;
      public static final int sourceDivider = 0x7f0a0671;
      public static final int sourceMakeCommentLayout = 0x7f0a0672;
      public static final int sourceReport = 0x7f0a0673;
      public static final int stackImages = 0x7f0a0689;
      public static final int startAlign = 0x7f0a068c;
      public static final int stateLayout = 0x7f0a0690;
      public static final int subCategoryPager = 0x7f0a06a2;
      /**
       * The spelling summayReplyView is the real id name; correcting it here alone would stop the
       * layout from resolving.
       */
      public static final int summayReplyView = 0x7f0a06a8;
      public static final int tabPagers = 0x7f0a06c0;
      public static final int toggleView = 0x7f0a06ff;
      public static final int topBarrier = 0x7f0a0707;
      public static final int topDivider = 0x7f0a070a;
      public static final int topUserWrapper = 0x7f0a0711;
      public static final int totalAndSort = 0x7f0a0712;
      public static final int tvAddContent = 0x7f0a0731;
      public static final int tvAddTitle = 0x7f0a0733;
      public static final int tvAdvertiser = 0x7f0a0735;
      public static final int tvAll = 0x7f0a0738;
      public static final int tvAwardCount = 0x7f0a073a;
      public static final int tvAwardJumpSort = 0x7f0a073b;
      public static final int tvBackProfile = 0x7f0a073d;
      public static final int tvBio = 0x7f0a073f;
      public static final int tvBoardName = 0x7f0a0742;
      public static final int tvBody = 0x7f0a0743;
      public static final int tvCaptainsTitle = 0x7f0a0748;
      public static final int tvCastMbti = 0x7f0a074c;
      public static final int tvCastName = 0x7f0a074d;
      public static final int tvCatName = 0x7f0a074e;
      public static final int tvCharacters = 0x7f0a0750;
      public static final int tvCollapse = 0x7f0a0756;
      public static final int tvComment = 0x7f0a0759;
      public static final int tvCommentContent = 0x7f0a075a;
      public static final int tvCommentCount = 0x7f0a075b;
      public static final int tvConfirm = 0x7f0a075e;
      public static final int tvContent = 0x7f0a0761;
      public static final int tvCount = 0x7f0a0763;
      public static final int tvDeleted = 0x7f0a076f;
      public static final int tvDesc = 0x7f0a0770;
      public static final int tvDescContent = 0x7f0a0771;
      public static final int tvDescTitle = 0x7f0a0773;
      public static final int tvDiscussions = 0x7f0a0775;
      public static final int tvDiscussionsCount = 0x7f0a0776;
      public static final int tvFavoriteCount = 0x7f0a077f;
      public static final int tvFeedContent = 0x7f0a0780;
      public static final int tvFeedTitle = 0x7f0a0781;
      public static final int tvHobby = 0x7f0a0793;
      public static final int tvHot = 0x7f0a0794;
      public static final int tvIntroduce = 0x7f0a079f;
      public static final int tvJoinInfo = 0x7f0a07a4;
      public static final int tvLabel = 0x7f0a07a6;
      public static final int tvLengthHint = 0x7f0a07ab;
      public static final int tvLink = 0x7f0a07b1;
      public static final int tvListTitle = 0x7f0a07b2;
      public static final int tvMBTI = 0x7f0a07b7;
      public static final int tvMakeCommentHolder = 0x7f0a07b8;
      public static final int tvMemberCount = 0x7f0a07bc;
      public static final int tvName = 0x7f0a07c4;
      public static final int tvNextAction = 0x7f0a07ca;
      public static final int tvPostContent = 0x7f0a07e1;
      public static final int tvPostCount = 0x7f0a07e2;
      public static final int tvProfile = 0x7f0a07ea;
      public static final int tvProfileCount = 0x7f0a07ec;
      public static final int tvProfileMbti = 0x7f0a07ed;
      public static final int tvProfileName = 0x7f0a07ee;
      public static final int tvProfileSubCat = 0x7f0a07ef;
      public static final int tvPromptContent = 0x7f0a07f1;
      public static final int tvQuote = 0x7f0a07f3;
      public static final int tvQuoteBoardName = 0x7f0a07f4;
      public static final int tvRankNum = 0x7f0a07f5;
      public static final int tvReadMore = 0x7f0a07f7;
      public static final int tvReferContent = 0x7f0a07fb;
      public static final int tvReferTitle = 0x7f0a07fc;
      public static final int tvReport = 0x7f0a0802;
      public static final int tvSetting = 0x7f0a080d;
      public static final int tvShareWithFriends = 0x7f0a080e;
      public static final int tvShareWithOthers = 0x7f0a080f;
      public static final int tvSource = 0x7f0a0812;
      public static final int tvSubCatName = 0x7f0a0818;
      public static final int tvSubtitle = 0x7f0a0819;
      public static final int tvTime = 0x7f0a0823;
      public static final int tvTimestamp = 0x7f0a0824;
      public static final int tvTitle = 0x7f0a0826;
      public static final int tvTopList = 0x7f0a0827;
      public static final int tvTotalInfo = 0x7f0a0829;
      public static final int tvTranslateViaGoogle = 0x7f0a082d;
      public static final int tvUnread = 0x7f0a0835;
      public static final int tvUserExtra = 0x7f0a083a;
      public static final int tvUsername = 0x7f0a083d;
      public static final int tvViewAll = 0x7f0a0843;
      public static final int tvViewPersonality = 0x7f0a0844;
      public static final int tvVisitor = 0x7f0a0846;
      public static final int tvVoteCount = 0x7f0a084c;
      public static final int tvWeeklyLeaderTitle = 0x7f0a0858;
      public static final int tvWiki = 0x7f0a085b;
      /**
       * The name tvxwx is used as it stands; it must stay equal to the id declared in the layout.
       */
      public static final int tvxwx = 0x7f0a0860;
      public static final int userInterestView = 0x7f0a0876;
      public static final int userSpace = 0x7f0a0877;
      public static final int userStateView = 0x7f0a0878;
      public static final int usernameView = 0x7f0a087d;
      public static final int viewDetail = 0x7f0a0887;
      public static final int viewOnline = 0x7f0a088a;
      public static final int votePicker = 0x7f0a0898;
      public static final int voteProgress = 0x7f0a0899;
      public static final int votesLabel = 0x7f0a089a;
      public static final int votesLayout = 0x7f0a089b;
      public static final int votesView = 0x7f0a089c;
  }

  /**
   * Layout resource ids for inflation; the class is only a holder and cannot be instantiated.
   */
  public static final class layout {
      private layout() {
      }

      /**
       * Values share the 0x7f0d type byte, which separates layouts from ids and drawables with
       * similar low bits.
       */
      public static final int dialog_pa_confirm = 0x7f0d004d;
      public static final int fragment_add_or_edit_analysis = 0x7f0d0050;
      public static final int fragment_all_categories = 0x7f0d0053;
      public static final int fragment_analysis_vote_edit_main = 0x7f0d0055;
      public static final int fragment_board_detail = 0x7f0d005b;
      public static final int fragment_category = 0x7f0d005c;
      public static final int fragment_comment_reply_detail = 0x7f0d0060;
      public static final int fragment_comments_detail = 0x7f0d0061;
      public static final int fragment_create_new_post = 0x7f0d0063;
      public static final int fragment_explore_boards = 0x7f0d006d;
      public static final int fragment_online_users_detail = 0x7f0d008f;
      public static final int fragment_online_users_interest_detail = 0x7f0d0090;
      public static final int fragment_post_comment_reply_detail = 0x7f0d0096;
      public static final int fragment_post_comments_detail = 0x7f0d0097;
      public static final int fragment_post_to_board_list = 0x7f0d0099;
      public static final int fragment_profile_list_detail = 0x7f0d00a1;
      public static final int fragment_profile_list_wiki_detail = 0x7f0d00a2;
      public static final int fragment_sheet_board_wiki_detail = 0x7f0d00ad;
      public static final int fragment_sheet_join_board = 0x7f0d00b0;
      public static final int fragment_vote_break_down = 0x7f0d00c6;
      public static final int item_board = 0x7f0d00d4;
      public static final int item_board_weekly_leader = 0x7f0d00d8;
      public static final int item_category_grid = 0x7f0d00da;
      public static final int item_category_view_all = 0x7f0d00db;
      public static final int item_collapse_rule = 0x7f0d00e2;
      public static final int item_comment = 0x7f0d00e4;
      public static final int item_comment_reply = 0x7f0d00e5;
      public static final int item_comment_without_profile = 0x7f0d00e6;
      public static final int item_create_post_add_image = 0x7f0d00e8;
      public static final int item_create_post_picked_image = 0x7f0d00e9;
      public static final int item_explore_board = 0x7f0d00eb;
      public static final int item_filter_tab = 0x7f0d00ed;
      public static final int item_home_feed = 0x7f0d00f2;
      public static final int item_my_posted_analysis = 0x7f0d0103;
      public static final int item_post_comment = 0x7f0d010e;
      public static final int item_post_detail_ad = 0x7f0d010f;
      public static final int item_post_feed_ad = 0x7f0d0111;
      public static final int item_profile = 0x7f0d0115;
      public static final int item_profile_ad = 0x7f0d0116;
      public static final int item_profile_cast = 0x7f0d0117;
      public static final int item_profile_lists = 0x7f0d011a;
      public static final int item_recommend_category = 0x7f0d0120;
      public static final int item_share_to_user_loading = 0x7f0d0126;
      public static final int item_subcategory = 0x7f0d0129;
      public static final int item_user = 0x7f0d012d;
      public static final int item_user_visit = 0x7f0d0133;
      public static final int item_vote_break_down_info = 0x7f0d0135;
      public static final int item_vote_break_down_title = 0x7f0d0136;
      public static final int sheet_share_to = 0x7f0d01e8;
      public static final int view_add_new_analysis = 0x7f0d01f7;
      public static final int view_board_detail_rule_title = 0x7f0d01fc;
      public static final int view_comment_bottom_action_bar = 0x7f0d0204;
      public static final int view_comment_reply_source_content = 0x7f0d0206;
      public static final int view_comment_source_content = 0x7f0d0209;
      public static final int view_happy_bubble = 0x7f0d0210;
      public static final int view_pa_comment_empty = 0x7f0d0219;
      public static final int view_post_comment_empty = 0x7f0d0220;
      /**
       * The spelling psot is part of the resource name, so references must keep it unchanged.
       */
      public static final int view_psot_comment_source_content = 0x7f0d0223;
      public static final int view_refer_reply = 0x7f0d0225;
      /**
       * The spelling soure is part of the resource name, so references must keep it unchanged.
       */
      public static final int view_soure_report = 0x7f0d0227;
      public static final int view_top_bar_cover_info = 0x7f0d022b;
  }

  /**
   * Style resource ids; the class is only a holder and cannot be instantiated.
   */
  public static final class style {
      private style() {
      }

      public static final int ProfileCastCover = 0x7f1501b5;
  }

  /**
   * Styleable arrays list attribute ids in the order used when reading typed attributes.
   */
  public static final class styleable {
      private styleable() {
      }

      /**
       * The index into PostGridImagesLayout where imageConsumeWidth is read; it must match the
       * attribute's position in that array.
       */
      public static final int PostGridImagesLayout_imageConsumeWidth = 0;
      /**
       * Holds the same id as R$attr.imageConsumeWidth, so the index above reads that attribute.
       */
      public static final int[] PostGridImagesLayout = {0x7f0402e2};
  }
}
