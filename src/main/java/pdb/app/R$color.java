package pdb.app;

/**
 * Color resource ids; each constant is looked up at runtime and must stay in step with the
 * packaged resources.
 */
public final class R$color {

    public static final int black = 0x7f060055;
    public static final int home_tab_icon_color = 0x7f0600c2;
    public static final int purple_200 = 0x7f0603d6;
    public static final int purple_500 = 0x7f0603d7;
    public static final int purple_700 = 0x7f0603d8;
    public static final int teal_200 = 0x7f06041f;
    public static final int teal_700 = 0x7f060420;
    public static final int white = 0x7f060455;

    private R$color() {
    }
}
