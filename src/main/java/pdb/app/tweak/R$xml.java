package pdb.app.tweak;

/**
 * Holds the id of the XML preferences resource.
 */
public final class R$xml {

    private R$xml() {}

    public static final int root_preferences;

    static {
        // This id must match the packaged root_preferences file.
        root_preferences = 2132279304;
    }
}
