package pdb.app.inbox;

/**
 * Layout resource IDs inflated by the binding classes in the databinding package.
 */
public final class R$layout {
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

  private R$layout() {
  }
}
