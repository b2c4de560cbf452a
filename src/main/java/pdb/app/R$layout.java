package pdb.app;

/**
 * Layout resource ids passed to the inflater.
 */
public final class R$layout {
    public static final int activity_home = 0x7f0d001f;
    public static final int activity_launcher = 0x7f0d0022;

    private R$layout() {
    }
}
