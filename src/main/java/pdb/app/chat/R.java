package pdb.app.chat;

public final class R {
  private R() {}

  /**
   * Holds the single attribute id that the HeartProgressView array also lists.
   */
  public static final class attr {
    public static final int scaleBase88DP = 0x7f0404e4;

    private attr() {}
  }

  /**
   * Drawable resource ids for the chat package, used wherever code or layouts reference these images
   * by id.
   */
  public static final class drawable {
    public static final int bg_bubble_01_me = 0x7f0801a2;

    public static final int bg_chat_send = 0x7f0801a4;

    public static final int bg_chat_user_sheet = 0x7f0801a5;

    public static final int bg_image_border = 0x7f0801bc;

    public static final int bg_instant_leave = 0x7f0801c0;

    public static final int bg_link_border = 0x7f0801cd;

    public static final int bg_quote = 0x7f0801e0;

    public static final int bg_reaction_group = 0x7f0801e1;

    public static final int border_input_panel = 0x7f080203;

    public static final int fg_heart_blend = 0x7f08023a;

    public static final int fg_wonder_chat_input = 0x7f08023f;

    public static final int gradient_instant_chat_float = 0x7f080243;

    public static final int ic_action_comment = 0x7f08024b;

    public static final int ic_action_copy = 0x7f08024c;

    public static final int ic_action_delete = 0x7f08024d;

    public static final int ic_action_report = 0x7f08024e;

    public static final int ic_chat_gallery_locked = 0x7f08028b;

    public static final int ic_gallery = 0x7f0802f0;

    public static final int ic_group_chat = 0x7f0802f5;

    public static final int ic_group_guide_arrow = 0x7f0802f6;

    public static final int ic_heart_svg = 0x7f080300;

    public static final int ic_leave_chat = 0x7f08031c;

    public static final int ic_mail = 0x7f08032d;

    /**
     * The 24 and 12 suffixes are kept exactly as named, since callers reference these fields by that
     * name.
     */
    public static final int ic_muet_24 = 0x7f08033f;

    public static final int ic_mute_12 = 0x7f080343;

    public static final int ic_send = 0x7f080399;

    public static final int ic_skip = 0x7f0803a7;

    public static final int ic_unmute = 0x7f0803dc;

    private drawable() {}
  }

  /**
   * View ids for the chat package. Each value is unique within this class, and lookups by id depend
   * on it.
   */
  public static final class id {
    /**
     * Ids starting with a capital letter are kept as named; renaming a field breaks every reference
     * to it.
     */
    public static final int DisbandAction = 0x7f0a0007;

    public static final int LeaveAction = 0x7f0a000e;

    public static final int ReportLeaveAction = 0x7f0a0015;

    public static final int TransferAction = 0x7f0a0020;

    public static final int actionHideOnline = 0x7f0a004f;

    public static final int actionsLayout = 0x7f0a007a;

    public static final int appTopBar = 0x7f0a00ca;

    public static final int audioMessageView = 0x7f0a00eb;

    public static final int avatarAction = 0x7f0a00f1;

    public static final int badge = 0x7f0a00f5;

    public static final int barrier = 0x7f0a0104;

    public static final int bg = 0x7f0a010d;

    public static final int bgVideo = 0x7f0a0129;

    public static final int birthWardingLayout = 0x7f0a0130;

    public static final int blur = 0x7f0a0133;

    public static final int bottomPanel = 0x7f0a0148;

    public static final int btnAccept = 0x7f0a0157;

    public static final int btnExtend = 0x7f0a015a;

    public static final int btnNotNow = 0x7f0a015f;

    public static final int changeBubbleFeeling = 0x7f0a0182;

    public static final int channelLayout = 0x7f0a0183;

    public static final int chatHeartProgressView = 0x7f0a0184;

    public static final int chatInputCompose = 0x7f0a0185;

    public static final int chatInputPanel = 0x7f0a0186;

    public static final int chatListContainer = 0x7f0a0187;

    public static final int chatMsgAvatarView = 0x7f0a0188;

    public static final int chatMsgContentLayout = 0x7f0a0189;

    /**
     * Fields spelled with "massage" are referenced by those exact names, so their spelling must not
     * change.
     */
    public static final int chat_ban_user = 0x7f0a018a;

    public static final int chat_massage_item_date_text = 0x7f0a018b;

    public static final int chat_massage_item_text = 0x7f0a018c;

    public static final int chat_massage_item_text_i18n = 0x7f0a018d;

    public static final int chat_message_item_image = 0x7f0a018e;

    public static final int chat_message_item_text_liner = 0x7f0a018f;

    public static final int chat_message_item_user_award = 0x7f0a0190;

    public static final int chat_remove_user = 0x7f0a0191;

    public static final int common_disable_translate = 0x7f0a01b3;

    public static final int common_enable_translate = 0x7f0a01b6;

    public static final int common_list = 0x7f0a01b8;

    public static final int divider = 0x7f0a020b;

    public static final int editUsername = 0x7f0a0220;

    public static final int end = 0x7f0a0229;

    public static final int endBarrier = 0x7f0a022b;

    public static final int endLine = 0x7f0a022c;

    public static final int etChatInput = 0x7f0a0233;

    public static final int etSearch = 0x7f0a023b;

    public static final int fragment_container_view = 0x7f0a026e;

    public static final int heartIndicator = 0x7f0a0289;

    public static final int heartView = 0x7f0a028a;

    public static final int imageBlur = 0x7f0a02b1;

    public static final int imagesContainer = 0x7f0a02be;

    public static final int inputActions = 0x7f0a02d0;

    public static final int inputContainer = 0x7f0a02d1;

    public static final int inputLayout = 0x7f0a02d2;

    public static final int inputWrapper = 0x7f0a02d4;

    /**
     * The input_add entries form one group of ids for the input panel actions, each with its own
     * value.
     */
    public static final int input_add_charactor = 0x7f0a02d5;

    public static final int input_add_gif = 0x7f0a02d6;

    public static final int input_add_music = 0x7f0a02d7;

    public static final int input_add_photo = 0x7f0a02d8;

    public static final int input_add_promot = 0x7f0a02d9;

    public static final int input_add_voice = 0x7f0a02da;

    public static final int ivAddMore = 0x7f0a02ef;

    public static final int ivArrow = 0x7f0a02f0;

    public static final int ivAvatar = 0x7f0a02f2;

    public static final int ivAward = 0x7f0a02f3;

    public static final int ivBarShield = 0x7f0a02f6;

    public static final int ivChatCover = 0x7f0a0308;

    public static final int ivChecked = 0x7f0a0309;

    public static final int ivClose = 0x7f0a030f;

    public static final int ivCover = 0x7f0a0316;

    public static final int ivGif = 0x7f0a0328;

    public static final int ivIcon = 0x7f0a032f;

    public static final int ivImage = 0x7f0a0330;

    public static final int ivInputSendImage = 0x7f0a0334;

    public static final int ivInputSendMusic = 0x7f0a0335;

    public static final int ivLinkImage = 0x7f0a033a;

    public static final int ivMusicCover = 0x7f0a0346;

    public static final int ivPrompt = 0x7f0a035b;

    public static final int ivRecordAudio = 0x7f0a0364;

    public static final int ivReplyImage = 0x7f0a036a;

    public static final int ivSend = 0x7f0a0372;

    public static final int labelAlign = 0x7f0a038a;

    public static final int languageAction = 0x7f0a038e;

    public static final int layoutItemUser = 0x7f0a03a7;

    public static final int loadingLayout = 0x7f0a03d4;

    public static final int loadingView = 0x7f0a03d6;

    public static final int membersLayout = 0x7f0a04ce;

    public static final int messageRequestsLayout = 0x7f0a04d4;

    public static final int modAction = 0x7f0a04d9;

    public static final int msgList = 0x7f0a04e8;

    public static final int muteAction = 0x7f0a0501;

    public static final int myRequestsLayout = 0x7f0a0502;

    public static final int nameAction = 0x7f0a0503;

    public static final int online = 0x7f0a0530;

    public static final int playState = 0x7f0a0568;

    public static final int publicPrivateAction = 0x7f0a058c;

    public static final int quote = 0x7f0a058e;

    public static final int recorderView = 0x7f0a0598;

    public static final int relatedAction = 0x7f0a05a0;

    public static final int rvGifList = 0x7f0a05d7;

    public static final int rvMembers = 0x7f0a05e1;

    public static final int rvOptions = 0x7f0a05e5;

    public static final int rvPrompts = 0x7f0a05ef;

    public static final int rvRequests = 0x7f0a05f5;

    public static final int rvStatus = 0x7f0a05fc;

    public static final int scrollView = 0x7f0a0613;

    public static final int shareAction = 0x7f0a0654;

    public static final int start = 0x7f0a068b;

    public static final int stateLayout = 0x7f0a0690;

    /**
     * Odd spellings such as this one are real field names and must stay as written wherever they are
     * used.
     */
    public static final int surperChatEmoji = 0x7f0a06ab;

    public static final int tvAcceptRequestTitle = 0x7f0a0726;

    public static final int tvAction = 0x7f0a0729;

    public static final int tvBadge = 0x7f0a073e;

    public static final int tvBirthAction = 0x7f0a0740;

    public static final int tvBirthTitle = 0x7f0a0741;

    public static final int tvChatUserPresent = 0x7f0a0751;

    public static final int tvChatUsername = 0x7f0a0752;

    public static final int tvChoose = 0x7f0a0755;

    public static final int tvConnecting = 0x7f0a075f;

    public static final int tvContent = 0x7f0a0761;

    public static final int tvCoverView = 0x7f0a0767;

    public static final int tvCreate = 0x7f0a0768;

    public static final int tvDecline = 0x7f0a076c;

    public static final int tvDesc = 0x7f0a0770;

    public static final int tvDisconnect = 0x7f0a0774;

    public static final int tvEmoji = 0x7f0a077b;

    /**
     * This field name is referenced exactly as spelled, even though it differs from the usual word.
     */
    public static final int tvExipredTimestamp = 0x7f0a077d;

    public static final int tvExitHint = 0x7f0a077e;

    public static final int tvFooter = 0x7f0a078a;

    public static final int tvHeader = 0x7f0a078f;

    public static final int tvIntro = 0x7f0a079b;

    public static final int tvJoin = 0x7f0a07a3;

    public static final int tvLabel = 0x7f0a07a6;

    public static final int tvLeave = 0x7f0a07a9;

    public static final int tvLeftAction = 0x7f0a07aa;

    public static final int tvLengthHint = 0x7f0a07ab;

    public static final int tvLetterLimit = 0x7f0a07ac;

    public static final int tvLoadAction = 0x7f0a07b3;

    public static final int tvLoading = 0x7f0a07b4;

    public static final int tvLock = 0x7f0a07b5;

    public static final int tvMBTI = 0x7f0a07b7;

    public static final int tvMemberViewAll = 0x7f0a07bd;

    public static final int tvMention = 0x7f0a07be;

    public static final int tvMessageContent = 0x7f0a07bf;

    public static final int tvMsgAction = 0x7f0a07c2;

    public static final int tvMute = 0x7f0a07c3;

    public static final int tvName = 0x7f0a07c4;

    public static final int tvNameLabel = 0x7f0a07c5;

    public static final int tvNavUnreadCount = 0x7f0a07c8;

    /**
     * This field name is also referenced exactly as spelled, so changing it breaks any code that
     * uses it.
     */
    public static final int tvNegetiveAction = 0x7f0a07c9;

    public static final int tvReadTips = 0x7f0a07f8;

    public static final int tvReportRequest = 0x7f0a0803;

    public static final int tvRightAction = 0x7f0a0806;

    public static final int tvStatus = 0x7f0a0814;

    public static final int tvStatusInfo = 0x7f0a0815;

    public static final int tvSubtitle = 0x7f0a0819;

    public static final int tvTimestamp = 0x7f0a0824;

    public static final int tvTip = 0x7f0a0825;

    public static final int tvTitle = 0x7f0a0826;

    public static final int tvTrackSubtitle = 0x7f0a082b;

    public static final int tvTrackTitle = 0x7f0a082c;

    public static final int tvTypeLimit = 0x7f0a0830;

    public static final int typingView = 0x7f0a0861;

    public static final int unbanAction = 0x7f0a0865;

    public static final int unreadScrollView = 0x7f0a086b;

    public static final int userStateView = 0x7f0a0878;

    public static final int viewContentBlur = 0x7f0a0885;

    public static final int viewCoverBlur = 0x7f0a0886;

    public static final int viewNameAvatarBg = 0x7f0a0889;

    public static final int viewOnline = 0x7f0a088a;

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private id() {}
  }

  /**
   * Layout resource ids for chat screens, sheets and list items, passed to inflation by id.
   */
  public static final class layout {
    public static final int activity_instant_chat_waiting = 0x7f0d0021;

    public static final int chat_message_header = 0x7f0d003b;

    public static final int fragment_all_group_members = 0x7f0d0054;

    public static final int fragment_chat = 0x7f0d005d;

    public static final int fragment_edit_group_name = 0x7f0d0067;

    public static final int fragment_group_language_picker = 0x7f0d006f;

    public static final int fragment_group_member_manager = 0x7f0d0070;

    public static final int fragment_group_moderation = 0x7f0d0071;

    public static final int fragment_group_moderators = 0x7f0d0072;

    public static final int fragment_instant_chat_waiting = 0x7f0d0081;

    public static final int fragment_message_requests = 0x7f0d008b;

    public static final int fragment_new_group = 0x7f0d008e;

    public static final int fragment_show_chat_heart_intro = 0x7f0d00b5;

    public static final int item_chat_message_channel = 0x7f0d00dc;

    public static final int item_chat_message_link = 0x7f0d00dd;

    public static final int item_chat_music_message = 0x7f0d00de;

    public static final int item_chat_my_request = 0x7f0d00df;

    public static final int item_chat_start_message_request = 0x7f0d00e0;

    public static final int item_chat_user_info_card = 0x7f0d00e1;

    public static final int item_feeling_status = 0x7f0d00ec;

    public static final int item_group_chat_invite = 0x7f0d00ef;

    public static final int item_group_language = 0x7f0d00f0;

    public static final int item_group_member = 0x7f0d00f1;

    public static final int item_loading_older_more = 0x7f0d00fc;

    public static final int sheet_chat_bubble_feeling = 0x7f0d01da;

    public static final int sheet_instant_actions = 0x7f0d01df;

    public static final int sheet_instant_chat_request = 0x7f0d01e0;

    public static final int view_chat_accept_request = 0x7f0d01fe;

    public static final int view_chat_active_extend = 0x7f0d01ff;

    /**
     * The field name is referenced exactly as spelled here, so keep this spelling wherever it is
     * used.
     */
    public static final int view_chat_birth_year_waring = 0x7f0d0200;

    public static final int view_chat_input_panel = 0x7f0d0201;

    /**
     * The v2 panel is a separate layout with its own id, distinct from view_chat_input_panel.
     */
    public static final int view_chat_input_panel_v2 = 0x7f0d0202;

    public static final int view_chat_reply_content = 0x7f0d0203;

    public static final int view_emoji_action_banner = 0x7f0d020c;

    /**
     * This field name is referenced as spelled, so renaming it would break every reference to it.
     */
    public static final int view_group_chat_invit_guide = 0x7f0d020f;

    public static final int view_instant_chat_float = 0x7f0d0212;

    private layout() {}
  }

  /**
   * The index 0 constant must match the position of the attribute id in the array below.
   */
  public static final class styleable {
    public static final int HeartProgressView_scaleBase88DP = 0;

    /**
     * This one-element array holds only scaleBase88DP, at index 0.
     */
    public static final int[] HeartProgressView = {
      0x7f0404e4
    };

    private styleable() {}
  }

  /**
   * Holds the id of the XML resource that goes with the channel message item layout.
   */
  public static final class xml {
    public static final int item_chat_message_channel_scene = 0x7f180004;

    private xml() {}
  }
}
