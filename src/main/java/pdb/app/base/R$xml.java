package pdb.app.base;

/**
 * Holds the id of an XML resource named file_paths.
 */
public final class R$xml {
    public static final int file_paths = 2132279297;

    private R$xml() {
    }
}
