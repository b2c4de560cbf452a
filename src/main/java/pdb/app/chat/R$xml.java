package pdb.app.chat;

/**
 * Holds the id of the XML resource that goes with the channel message item layout.
 */
public final class R$xml {
  public static final int item_chat_message_channel_scene = 0x7f180004;

  private R$xml() {}
}
