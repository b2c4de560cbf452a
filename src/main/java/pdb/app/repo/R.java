package pdb.app.repo;

public final class R {
  private R() {}

  /**
   * Resource ids for views referenced by the binding classes; the values must match the generated
   * resources.
   */
  public static final class id {
      public static final int ivCover = 2131362582;
      public static final int mentionRoot = 2131363024;
      public static final int tvUsername = 2131363901;

      private id() {
      }
  }

  /**
   * Layout resource ids; item_mention_user_grid is inflated by ItemMentionUserGridBinding.
   */
  public static final class layout {
      public static final int item_mention_user_grid = 2131558655;

      private layout() {
      }
  }
}
