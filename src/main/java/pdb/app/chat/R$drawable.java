package pdb.app.chat;

/**
 * Drawable resource ids for the chat package, used wherever code or layouts reference these images
 * by id.
 */
public final class R$drawable {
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

  private R$drawable() {}
}
