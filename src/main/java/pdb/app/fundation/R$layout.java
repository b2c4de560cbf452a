package pdb.app.fundation;

/**
 * Layout resource ids passed to LayoutInflater.inflate; assigned in the static block, so each
 * value is read at runtime rather than copied into callers.
 */
public final class R$layout {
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

  private R$layout() {
  }
}
