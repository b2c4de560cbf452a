package pdb.app.user;

/**
 * Holds the IDs of the custom attributes this module declares. Each value follows the Android
 * 0xPPTTEEEE layout: package 0x7f (the app), type 0x04 (attr), then the entry index. For example,
 * actionArrowMode is entry 0x000e.
 */
public final class R$attr {
    public static final int actionArrowMode = 0x7f04000e;
    public static final int actionDesc = 0x7f04001b;
    public static final int actionEnableDesc = 0x7f04001d;
    public static final int actionTitle = 0x7f040034;
    public static final int actionTitleColor = 0x7f040035;

    /**
     * The private constructor stops instantiation; the class only holds constants.
     */
    private R$attr() {}
}
