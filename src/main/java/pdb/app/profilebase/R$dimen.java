package pdb.app.profilebase;

/**
 * Dimension resource ids; the class is only a holder and cannot be instantiated.
 */
public final class R$dimen {
    private R$dimen() {
    }

    public static final int comment_cover_size = 0x7f07008a;
}
