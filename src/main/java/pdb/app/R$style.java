package pdb.app;

/**
 * Theme and style resource ids.
 */
public final class R$style {
    public static final int LauncherTheme = 0x7f15016c;
    public static final int Theme_App_Starting = 0x7f150289;

    private R$style() {
    }
}
