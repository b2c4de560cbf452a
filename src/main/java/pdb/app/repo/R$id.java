package pdb.app.repo;

/**
 * Resource ids for views referenced by the binding classes; the values must match the generated
 * resources.
 */
public final class R$id {
    public static final int ivCover = 2131362582;
    public static final int mentionRoot = 2131363024;
    public static final int tvUsername = 2131363901;

    private R$id() {
    }
}
