package pdb.app.common;

/**
 * Color resource ids for this module, resolved at runtime through the app's resources.
 */
public final class R$color {
    public static final int text_selectable_green_color = 0x7f060424;

    private R$color() {
    }
}
