package pdb.app.fundation;

public final class R {
  private R() {}

  /**
   * Drawable resource ids; only fields with a constant initializer are compile-time constants usable
   * in switch cases.
   */
  public static final class drawable {
    public static final int bg_ai_follow;

    public static final int bg_bubble_feature_call;

    public static final int bg_wonder_chat = 2131231232;

    public static final int fg_ai_friend = 2131231286;

    public static final int fg_gratitude_mask;

    public static final int ic_paper_2023 = 2131231567;

    public static final int img_airplane = 2131231752;

    public static final int img_bubble_feature_call = 2131231760;

    static {
      bg_ai_follow = 2131231128;
      bg_bubble_feature_call = 2131231139;
      fg_gratitude_mask = 2131231288;
    }

    private drawable() {
    }
  }

  /**
   * View id table for this package; every field is assigned in the static block, so none is a
   * compile-time constant and none can be used as a switch case label.
   */
  public static final class id {
    public static final int appTopBar;

    public static final int avatarAction;

    public static final int barContent;

    public static final int bgBlur;

    public static final int bgRelated;

    public static final int bgStatusBar;

    public static final int bioAction;

    public static final int bioBlur;

    public static final int bioSpace;

    public static final int blurBack;

    public static final int blurEditProfile;

    public static final int blurLang;

    public static final int blurMore;

    public static final int editUsername;

    public static final int etSearch;

    public static final int flairsAction;

    public static final int followBlur;

    public static final int followLayout;

    public static final int followView;

    public static final int hiAndFollow;

    public static final int indicator;

    public static final int inputLayout;

    public static final int ivAI;

    public static final int ivAILabel;

    public static final int ivAction;

    public static final int ivBack;

    public static final int ivBg;

    public static final int ivBioQuote;

    public static final int ivChecked;

    public static final int ivCover;

    public static final int ivEdit;

    public static final int ivFollowIcon;

    public static final int ivHeaderBg;

    public static final int ivLogo;

    public static final int ivMore;

    public static final int ivRelatedCover;

    public static final int languageAction;

    public static final int loadHeader;

    public static final int loadingView;

    public static final int mainContent;

    public static final int mask;

    public static final int nameAction;

    public static final int playState;

    public static final int professionAction;

    public static final int refreshLayout;

    public static final int relatePersonAction;

    public static final int rvFriends;

    public static final int rvMoments;

    public static final int rvMusic;

    public static final int rvOptions;

    public static final int rvSearchMusic;

    public static final int scrollerLayout;

    public static final int searchInput;

    public static final int secretInstructionAction;

    public static final int stateLayout;

    public static final int storyTropesAction;

    public static final int topBar;

    public static final int topSpace;

    public static final int tvAdoptAI;

    public static final int tvBio;

    public static final int tvChoose;

    public static final int tvCreate;

    public static final int tvCreateBy;

    public static final int tvData;

    public static final int tvDayLabels;

    public static final int tvDeleteAIFriend;

    public static final int tvDesc;

    public static final int tvEditProfile;

    public static final int tvFollow;

    public static final int tvFollowing;

    public static final int tvHi;

    public static final int tvLabels;

    public static final int tvLang;

    public static final int tvLengthHint;

    public static final int tvLetterLimit;

    public static final int tvMask;

    public static final int tvMoments;

    public static final int tvName;

    public static final int tvOnline;

    public static final int tvRelatedArrow;

    public static final int tvRelatedName;

    public static final int tvSecretInstruction;

    public static final int tvStoryTropes;

    public static final int tvText;

    public static final int tvTitle;

    public static final int tvTypeLimit;

    public static final int tvUsername;

    public static final int viewBioProfessionBg;

    public static final int viewNameAvatarBg;

    public static final int viewRelatedToTropesBg;

    static {
      // All ids share the same high prefix as the other resource tables here, so they fall in the
      // app's own package range and never collide with framework ids.
      appTopBar = 2131361994;
      avatarAction = 2131362033;
      barContent = 2131362050;
      bgBlur = 2131362064;
      bgRelated = 2131362081;
      bgStatusBar = 2131362084;
      bioAction = 2131362093;
      bioBlur = 2131362094;
      bioSpace = 2131362095;
      blurBack = 2131362100;
      blurEditProfile = 2131362101;
      blurLang = 2131362102;
      blurMore = 2131362103;
      editUsername = 2131362336;
      etSearch = 2131362363;
      flairsAction = 2131362398;
      followBlur = 2131362404;
      followLayout = 2131362405;
      followView = 2131362406;
      hiAndFollow = 2131362443;
      indicator = 2131362509;
      inputLayout = 2131362514;
      ivAI = 2131362537;
      ivAILabel = 2131362538;
      ivAction = 2131362539;
      ivBack = 2131362548;
      ivBg = 2131362551;
      ivBioQuote = 2131362554;
      ivChecked = 2131362569;
      ivCover = 2131362582;
      ivEdit = 2131362585;
      ivFollowIcon = 2131362596;
      ivHeaderBg = 2131362603;
      ivLogo = 2131362620;
      ivMore = 2131362628;
      ivRelatedCover = 2131362662;
      languageAction = 2131362702;
      loadHeader = 2131362771;
      loadingView = 2131362774;
      mainContent = 2131362798;
      mask = 2131362802;
      nameAction = 2131363075;
      playState = 2131363176;
      professionAction = 2131363198;
      refreshLayout = 2131363229;
      relatePersonAction = 2131363230;
      rvFriends = 2131363284;
      rvMoments = 2131363299;
      rvMusic = 2131363300;
      rvOptions = 2131363301;
      rvSearchMusic = 2131363321;
      scrollerLayout = 2131363349;
      searchInput = 2131363353;
      secretInstructionAction = 2131363378;
      stateLayout = 2131363472;
      storyTropesAction = 2131363487;
      topBar = 2131363588;
      topSpace = 2131363599;
      tvAdoptAI = 2131363636;
      tvBio = 2131363647;
      tvChoose = 2131363669;
      tvCreate = 2131363688;
      tvCreateBy = 2131363689;
      tvData = 2131363690;
      tvDayLabels = 2131363691;
      tvDeleteAIFriend = 2131363693;
      tvDesc = 2131363696;
      tvEditProfile = 2131363705;
      tvFollow = 2131363718;
      tvFollowing = 2131363721;
      tvHi = 2131363728;
      tvLabels = 2131363751;
      tvLang = 2131363752;
      tvLengthHint = 2131363755;
      tvLetterLimit = 2131363756;
      tvMask = 2131363770;
      tvMoments = 2131363776;
      tvName = 2131363780;
      tvOnline = 2131363799;
      tvRelatedArrow = 2131363838;
      tvRelatedName = 2131363839;
      tvSecretInstruction = 2131363850;
      tvStoryTropes = 2131363862;
      tvText = 2131363874;
      tvTitle = 2131363878;
      tvTypeLimit = 2131363888;
      tvUsername = 2131363901;
      viewBioProfessionBg = 2131363972;
      viewNameAvatarBg = 2131363977;
      viewRelatedToTropesBg = 2131363982;
    }

    /**
     * Private constructor keeps this a pure constant holder that is never instantiated.
     */
    private id() {
    }
  }

  /**
   * Layout resource ids passed to LayoutInflater.inflate; assigned in the static block, so each
   * value is read at runtime rather than copied into callers.
   */
  public static final class layout {
    public static final int fragment_ai_friend_detail;

    public static final int fragment_ai_friend_info_edit;

    public static final int fragment_bio_detail;

    public static final int fragment_deezer_music_picker;

    public static final int fragment_language_picker;

    public static final int fragment_manage_ai_friends;

    public static final int item_add_ai_friend;

    public static final int item_ai_friend;

    public static final int item_ai_friends_follow;

    public static final int item_gratitude_user;

    public static final int item_irl_picker_music_off;

    public static final int item_language;

    public static final int item_music_picker;

    public static final int view_mention_ai;

    static {
      fragment_ai_friend_detail = 2131558481;
      fragment_ai_friend_info_edit = 2131558482;
      fragment_bio_detail = 2131558489;
      fragment_deezer_music_picker = 2131558502;
      fragment_language_picker = 2131558534;
      fragment_manage_ai_friends = 2131558537;
      item_add_ai_friend = 2131558606;
      item_ai_friend = 2131558608;
      item_ai_friends_follow = 2131558609;
      item_gratitude_user = 2131558638;
      item_irl_picker_music_off = 2131558649;
      item_language = 2131558650;
      item_music_picker = 2131558658;
      view_mention_ai = 2131558934;
    }

    private layout() {
    }
  }

  /**
   * Raw resource id, typically opened as a stream with Resources.openRawResource.
   */
  public static final class raw {
    public static final int subconscious_animaiton;

    static {
      // The name is a resource key and must match the file name exactly, spelling included.
      subconscious_animaiton = 2131951631;
    }

    private raw() {
    }
  }

  /**
   * String resource ids.
   */
  public static final class string {
    public static final int talk = 2132019586;

    private string() {
    }
  }
}
