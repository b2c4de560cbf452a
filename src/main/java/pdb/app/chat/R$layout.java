package pdb.app.chat;

/**
 * Layout resource ids for chat screens, sheets and list items, passed to inflation by id.
 */
public final class R$layout {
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

  private R$layout() {}
}
