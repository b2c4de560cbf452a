package pdb.app.inbox;

public final class R {
  private R() {}

  /**
   * Resource IDs for colors; the values must match the packaged resource table, so they are not
   * edited by hand.
   */
  public static final class color {
    public static final int text_selectable_tab_bg_color = 2131100709;

    public static final int text_selectable_tab_color = 2131100710;

    private color() {
    }
  }

  /**
   * Drawable resource IDs; each constant resolves only against the resource table built with this
   * module.
   */
  public static final class drawable {
    public static final int bg_border_1_gray6 = 2131231135;

    public static final int bg_border_1_gray5_fill = 2131231134;

    public static final int bg_inbox_contacts = 2131231167;

    public static final int ic_followers_inbox = 2131231466;

    public static final int ic_likes_inbox = 2131231520;

    public static final int ic_replies_inbox = 2131231632;

    public static final int ic_system_inbox = 2131231685;

    private drawable() {
    }
  }

  /**
   * View IDs used by the bindings below to look up children; a view missing from a layout makes the
   * matching bind() throw.
   */
  public static final class id {
    public static final int appTopBar = 2131361994;

    public static final int badgeView = 2131362038;

    public static final int blurTabBar = 2131362106;

    public static final int cbFilterChannel = 2131362168;

    public static final int cbFilterMessage = 2131362169;

    public static final int chat_tab_menu_bubble = 2131362194;

    public static final int chat_tab_menu_following = 2131362195;

    public static final int chat_tab_menu_group_chat = 2131362196;

    public static final int chat_tab_menu_wonder = 2131362197;

    public static final int chat_tab_menu_wonder_history = 2131362198;

    public static final int coordinator = 2131362268;

    public static final int divider = 2131362315;

    public static final int extendContainer = 2131362375;

    public static final int followerSpace = 2131362407;

    public static final int followersBadge = 2131362408;

    public static final int headerLoading = 2131362438;

    public static final int inboxAwardThank = 2131362501;

    public static final int inboxFragmentContainer = 2131362503;

    public static final int inbox_tab_all = 2131362504;

    public static final int inbox_tab_replies_mentions = 2131362505;

    public static final int inbox_tab_system = 2131362506;

    public static final int ivCover = 2131362582;

    public static final int ivFollowersInbox = 2131362597;

    public static final int ivIcon = 2131362607;

    public static final int ivLikeInbox = 2131362617;

    public static final int ivMainCover = 2131362624;

    public static final int ivMore = 2131362628;

    public static final int ivRepliesInbox = 2131362664;

    public static final int ivSecondCover = 2131362672;

    public static final int ivSystemInbox = 2131362682;

    public static final int layoutInboxBoard = 2131362720;

    public static final int layoutInboxProfile = 2131362721;

    public static final int layoutInboxSubcategory = 2131362722;

    public static final int layoutInboxUnknown = 2131362723;

    public static final int likeBadge = 2131362761;

    public static final int likeSpace = 2131362762;

    public static final int lottie = 2131362793;

    public static final int makeFriendsArrow = 2131362799;

    public static final int makeFriendsView = 2131362800;

    public static final int notifyAction = 2131363108;

    public static final int refreshLayout = 2131363229;

    public static final int repliesBadge = 2131363237;

    public static final int repliesSpace = 2131363238;

    public static final int rvChannels = 2131363273;

    public static final int rvChats = 2131363274;

    public static final int rvInbox = 2131363291;

    public static final int rvMessages = 2131363298;

    public static final int rvUsers = 2131363329;

    public static final int scrollContent = 2131363344;

    public static final int searchFilterGroup = 2131363351;

    public static final int searchInput = 2131363353;

    public static final int stateLayout = 2131363472;

    public static final int systemBadge = 2131363504;

    public static final int systemSpace = 2131363505;

    public static final int tabLayout = 2131363515;

    public static final int tabPager = 2131363519;

    public static final int tab_chat_friends = 2131363525;

    public static final int tab_chat_request = 2131363526;

    public static final int topBg = 2131363592;

    public static final int topSafeSpace = 2131363598;

    public static final int tvAddGroup = 2131363634;

    public static final int tvContent = 2131363681;

    public static final int tvDesc = 2131363696;

    public static final int tvFollowersInbox = 2131363720;

    public static final int tvIMConnectState = 2131363733;

    public static final int tvInboxMessageReferText = 2131363735;

    public static final int tvLikeInbox = 2131363759;

    public static final int tvName = 2131363780;

    public static final int tvReadMore = 2131363831;

    public static final int tvRepliesInbox = 2131363841;

    public static final int tvSubtitle = 2131363865;

    public static final int tvSystemInbox = 2131363871;

    public static final int tvTimestamp = 2131363876;

    public static final int tvTitle = 2131363878;

    public static final int tvUnknown = 2131363890;

    public static final int tvUpdate = 2131363895;

    public static final int tvUserSubtitle = 2131363899;

    public static final int tvUserTitle = 2131363900;

    public static final int unknownLayout = 2131363944;

    public static final int userBarrier = 2131363954;

    public static final int viewOnline = 2131363978;

    /**
     * Private constructor so the holder is never instantiated; only its constants are used.
     */
    private id() {
    }
  }

  /**
   * Layout resource IDs inflated by the binding classes in the databinding package.
   */
  public static final class layout {
    public static final int fragment_expired_chats = 2131558508;

    public static final int fragment_inbox = 2131558523;

    public static final int fragment_inbox_chat_request_tab = 2131558524;

    public static final int fragment_inbox_chats = 2131558525;

    public static final int fragment_inbox_notify = 2131558526;

    public static final int fragment_inbox_pager = 2131558527;

    public static final int fragment_inbox_v2 = 2131558528;

    public static final int fragment_sheet_inbox_user_list = 2131558575;

    public static final int item_inbox_base_mesasge = 2131558644;

    public static final int item_inbox_bubbiling_hint = 2131558645;

    public static final int item_inbox_history_divider = 2131558646;

    public static final int item_inbox_new_request = 2131558647;

    public static final int item_make_friend_banner = 2131558654;

    public static final int item_unknown_message = 2131558699;

    public static final int view_inbox_chats_header = 2131558929;

    private layout() {
    }
  }
}
