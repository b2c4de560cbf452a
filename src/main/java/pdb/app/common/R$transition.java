package pdb.app.common;

/**
 * Transition resource ids, inflated when a shared-element return animation is set up.
 */
public final class R$transition {
    public static final int image_preview_return = 0x7f170000;

    private R$transition() {
    }
}
