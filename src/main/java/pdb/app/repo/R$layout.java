package pdb.app.repo;

/**
 * Layout resource ids; item_mention_user_grid is inflated by ItemMentionUserGridBinding.
 */
public final class R$layout {
    public static final int item_mention_user_grid = 2131558655;

    private R$layout() {
    }
}
