package pdb.app.base;

/**
 * Resource IDs for views, menu items and enum attribute values in this module. Each value is an
 * int constant that javac inlines into every class that reads it, so a changed value only takes
 * effect in code that is recompiled. The values are meant to match the packaged resource table, so
 * they must not be edited by hand.
 */
public final class R$id {
  /**
   * The private constructor stops instances being made, because the class only holds constants.
   */
  private R$id() {
  }

  /**
   * Black through Thin share the id space with view ids. They are looked up by value, so two names
   * that are spelled alike but differ in case (Normal and normal) are still distinct ids.
   */
  public static final int Black = 0x7f0a0003;

  public static final int Bold = 0x7f0a0004;

  public static final int ExtraBold = 0x7f0a0008;

  public static final int ExtraLight = 0x7f0a0009;

  public static final int Light = 0x7f0a000f;

  public static final int Medium = 0x7f0a0012;

  public static final int Normal = 0x7f0a0014;

  public static final int SemiBold = 0x7f0a001c;

  public static final int Thin = 0x7f0a001f;

  /**
   * The 0x7f prefix marks the app's own package. The next byte, 0x0a, is the id type in this
   * build, and the low 16 bits are the entry index.
   */
  public static final int actionCustomize = 0x7f0a004b;

  public static final int action_unfriend = 0x7f0a0076;

  public static final int action_unfriend_report = 0x7f0a0077;

  public static final int actionsLayout = 0x7f0a007a;

  public static final int adContainer = 0x7f0a007c;

  public static final int add_bio_action = 0x7f0a0083;

  public static final int add_edu_action = 0x7f0a0084;

  public static final int add_mbti_action = 0x7f0a0085;

  public static final int aiRepliesDisband = 0x7f0a008b;

  public static final int aiRepliesVisitAI = 0x7f0a008c;

  public static final int aiRepliesWhatIsIt = 0x7f0a008d;

  public static final int appBarShare = 0x7f0a00c8;

  /**
   * The name is used as written. Renaming it means changing the matching resource name as well,
   * because the constant is derived from that name.
   */
  public static final int appTopBaInboxAction = 0x7f0a00c9;

  public static final int appTopBar = 0x7f0a00ca;

  public static final int appTopBarAdd = 0x7f0a00cb;

  public static final int appTopBarConfirm = 0x7f0a00cc;

  public static final int appTopBarFollowUser = 0x7f0a00cd;

  public static final int appTopBarMore = 0x7f0a00ce;

  public static final int appTopBarSetting = 0x7f0a00cf;

  public static final int appTopBarShare = 0x7f0a00d0;

  public static final int appTopBarTitle = 0x7f0a00d1;

  public static final int appendEnd = 0x7f0a00d4;

  public static final int appendNewLine = 0x7f0a00d5;

  public static final int bgImg = 0x7f0a0115;

  public static final int bgNotify = 0x7f0a011b;

  public static final int blurTag = 0x7f0a013b;

  public static final int bottomNavLayout = 0x7f0a0146;

  public static final int bottomPanel = 0x7f0a0148;

  public static final int bottomSpace = 0x7f0a014b;

  public static final int common_award = 0x7f0a01ad;

  public static final int common_block = 0x7f0a01ae;

  public static final int common_cancel = 0x7f0a01af;

  public static final int common_continue = 0x7f0a01b0;

  public static final int common_copy = 0x7f0a01b1;

  public static final int common_delete = 0x7f0a01b2;

  public static final int common_done = 0x7f0a01b4;

  public static final int common_edit = 0x7f0a01b5;

  public static final int common_hide = 0x7f0a01b7;

  public static final int common_mute = 0x7f0a01b9;

  public static final int common_ok = 0x7f0a01ba;

  public static final int common_pin = 0x7f0a01bb;

  public static final int common_replace = 0x7f0a01bc;

  public static final int common_reply = 0x7f0a01bd;

  public static final int common_report = 0x7f0a01be;

  public static final int common_retry_button = 0x7f0a01bf;

  public static final int common_save = 0x7f0a01c0;

  public static final int common_share = 0x7f0a01c1;

  public static final int common_title = 0x7f0a01c2;

  public static final int common_translate = 0x7f0a01c3;

  public static final int common_unmute = 0x7f0a01c4;

  public static final int common_unpin = 0x7f0a01c5;

  public static final int content = 0x7f0a01d1;

  public static final int contentContainer = 0x7f0a01d3;

  public static final int contentRoot = 0x7f0a01d6;

  public static final int divider = 0x7f0a020b;

  public static final int end_icon = 0x7f0a022e;

  public static final int etInput = 0x7f0a0236;

  public static final int etSearch = 0x7f0a023b;

  public static final int filterRootLayout = 0x7f0a0253;

  public static final int fragment_container = 0x7f0a026c;

  /**
   * The constant keeps the resource name's spelling, so a lookup by name must use the same
   * spelling.
   */
  public static final int get_photo_action_alubm = 0x7f0a0276;

  public static final int get_photo_action_camera = 0x7f0a0277;

  public static final int homeRootLayout = 0x7f0a029d;

  public static final int icon = 0x7f0a02a8;

  public static final int input = 0x7f0a02cf;

  public static final int inputLayout = 0x7f0a02d2;

  public static final int ivAI = 0x7f0a02e9;

  public static final int ivArrow = 0x7f0a02f0;

  public static final int ivAudio = 0x7f0a02f1;

  public static final int ivBannerClose = 0x7f0a02f5;

  public static final int ivCancel = 0x7f0a0302;

  public static final int ivClap = 0x7f0a030a;

  public static final int ivClear = 0x7f0a030b;

  public static final int ivClearGif = 0x7f0a030d;

  public static final int ivConfirm = 0x7f0a0314;

  public static final int ivGallery = 0x7f0a0327;

  public static final int ivGif = 0x7f0a0328;

  public static final int ivGifLock = 0x7f0a0329;

  public static final int ivIcon = 0x7f0a032f;

  public static final int ivMention = 0x7f0a0342;

  public static final int ivNavBack = 0x7f0a0348;

  public static final int ivNavForward = 0x7f0a0349;

  public static final int ivNavRefresh = 0x7f0a034a;

  public static final int ivPeekCover = 0x7f0a0352;

  public static final int ivPhoto = 0x7f0a0353;

  public static final int ivSearch = 0x7f0a036f;

  public static final int ivTopic = 0x7f0a037b;

  public static final int layoutBanner = 0x7f0a0391;

  public static final int layoutPeekTopBar = 0x7f0a03ae;

  public static final int layout_single_line = 0x7f0a03c0;

  public static final int left = 0x7f0a03c2;

  public static final int loadingLayout = 0x7f0a03d4;

  public static final int loadingView = 0x7f0a03d6;

  public static final int logo = 0x7f0a03e6;

  public static final int mentionList = 0x7f0a04cf;

  public static final int nav_back = 0x7f0a050c;

  public static final int nav_host_fragment_container = 0x7f0a050e;

  /**
   * Both none and normal are plain id entries here, and neither one is a null or default marker.
   * The int 0 is never a valid resource id, so callers that test for "no id" must compare against
   * 0 and not against these constants.
   */
  public static final int none = 0x7f0a051e;

  public static final int normal = 0x7f0a051f;

  public static final int number = 0x7f0a0526;

  public static final int openWithNewBrowser = 0x7f0a0536;

  public static final int password = 0x7f0a0556;

  public static final int phone = 0x7f0a0562;

  public static final int progressBar = 0x7f0a0586;

  public static final int right = 0x7f0a05b1;

  public static final int rightContent = 0x7f0a05b3;

  public static final int root = 0x7f0a05b8;

  /**
   * The name suggests this id may serve as a view tag key and not as a view id. A tag key must be
   * a resource id, so this constant can be used with View.setTag(int, Object).
   */
  public static final int row_index_key = 0x7f0a05be;

  public static final int rvEmojis = 0x7f0a05cf;

  public static final int rvImages = 0x7f0a05da;

  public static final int rvMainFilter = 0x7f0a05e0;

  public static final int rvOptions = 0x7f0a05e5;

  public static final int rvSecondFilter = 0x7f0a05fb;

  public static final int same_level = 0x7f0a0607;

  public static final int single_content = 0x7f0a0661;

  public static final int single_title = 0x7f0a0662;

  public static final int sortFilterView = 0x7f0a0670;

  public static final int splashScreen = 0x7f0a067d;

  public static final int stateLayout = 0x7f0a0690;

  public static final int storyGuideScreen = 0x7f0a069d;

  public static final int tab_user_ai_friends = 0x7f0a06d2;

  public static final int tab_user_follower = 0x7f0a06d3;

  public static final int tab_user_following = 0x7f0a06d4;

  public static final int text = 0x7f0a06e2;

  public static final int toast_content_layout = 0x7f0a06fc;

  public static final int topPanels = 0x7f0a070d;

  public static final int topTabAction = 0x7f0a0710;

  public static final int translateFeedback = 0x7f0a071f;

  public static final int translate_action = 0x7f0a0720;

  /**
   * The value must stay in step with updateGoogleTranslate and translate_action only by name.
   * Their order in the file carries no meaning, and each value is looked up independently.
   */
  public static final int translate_via_google = 0x7f0a0721;

  public static final int tvAction = 0x7f0a0729;

  public static final int tvActionBottomValue = 0x7f0a072a;

  public static final int tvActionText = 0x7f0a072b;

  public static final int tvActionValue = 0x7f0a072c;

  public static final int tvContent = 0x7f0a0761;

  public static final int tvCount = 0x7f0a0763;

  public static final int tvCountUnit = 0x7f0a0766;

  public static final int tvDesc = 0x7f0a0770;

  public static final int tvEndLabelAction = 0x7f0a077c;

  public static final int tvLabel = 0x7f0a07a6;

  public static final int tvLengthHint = 0x7f0a07ab;

  public static final int tvLoading = 0x7f0a07b4;

  public static final int tvName = 0x7f0a07c4;

  public static final int tvNotNow = 0x7f0a07d0;

  public static final int tvNotifyEnable = 0x7f0a07d1;

  public static final int tvNotifyMe = 0x7f0a07d2;

  public static final int tvNotifySubtitle = 0x7f0a07d3;

  public static final int tvNotifyTitle = 0x7f0a07d4;

  public static final int tvOption = 0x7f0a07d8;

  public static final int tvPeekName = 0x7f0a07dc;

  public static final int tvPost = 0x7f0a07e0;

  public static final int tvText = 0x7f0a0822;

  public static final int tvTitle = 0x7f0a0826;

  public static final int tvTotalInfo = 0x7f0a0829;

  public static final int updateGoogleTranslate = 0x7f0a086d;

  public static final int viewRecording = 0x7f0a088d;

  public static final int webRoot = 0x7f0a089f;

  public static final int webView = 0x7f0a08a0;
}
