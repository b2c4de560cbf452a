package pdb.app.profilebase;

/**
 * Style resource ids; the class is only a holder and cannot be instantiated.
 */
public final class R$style {
    private R$style() {
    }

    public static final int ProfileCastCover = 0x7f1501b5;
}
