package pdb.app.user;

/**
 * Holds raw resource IDs, type byte 0x13. They are opened as unprocessed streams, not parsed like
 * drawables.
 */
public final class R$raw {
    public static final int bg_connect = 0x7f130003;
    public static final int bg_connect_soul = 0x7f130004;

    /**
     * The private constructor stops instantiation; the class only holds constants.
     */
    private R$raw() {}
}
