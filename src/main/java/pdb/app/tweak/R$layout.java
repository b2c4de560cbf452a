package pdb.app.tweak;

/**
 * Holds the id of the layout used for the settings screen's inflate call.
 */
public final class R$layout {

    private R$layout() {}

    public static final int settings_activity;

    static {
        // This id must match the packaged settings_activity layout.
        settings_activity = 2131558872;
    }
}
