package pdb.app.im;

public final class R {
  private R() {}

  /**
   * Drawable resource ids for the im package; the values must stay equal to the ids assigned in the
   * generated app resources or the wrong image loads.
   */
  public static final class drawable {
    /**
     * Consecutive values belong to one sorted resource block, so ids shift when drawables are added
     * or removed.
     */
    public static final int ic_chat_request = 2131231373;

    public static final int ic_chat_request_16 = 2131231374;

    public static final int ic_chat_request_16_light = 2131231375;

    public static final int ic_group_label = 2131231479;

    public static final int ic_group_label_dark = 2131231480;

    public static final int ic_reaction_cry = 2131231609;

    public static final int ic_reaction_fire = 2131231610;

    public static final int ic_reaction_gas = 2131231611;

    public static final int ic_reaction_like = 2131231612;

    public static final int ic_reaction_lol = 2131231613;

    public static final int ic_reaction_lol_rolling = 2131231614;

    public static final int ic_reaction_love_eyes = 2131231615;

    public static final int ic_reaction_love_smile = 2131231616;

    public static final int ic_reaction_sigh = 2131231617;

    public static final int ic_reaction_skull = 2131231618;

    public static final int ic_reaction_smile = 2131231619;

    public static final int ic_reaction_tears = 2131231620;

    public static final int ic_reaction_thank = 2131231621;

    public static final int ic_reaction_thumb_up = 2131231622;

    /**
     * A private constructor keeps this constant holder from being instantiated.
     */
    private drawable() {
    }
  }
}
