package pdb.app.billing;

/**
 * Color resource IDs. The fields set in the static block are not compile-time constants, so they
 * cannot be used as switch labels the way the inline ones can.
 */
public final class R$color {
    public static final int billingActionBg = 2131099723;
    public static final int billingActionTextColor = 2131099724;
    public static final int billingHintTextColor = 2131099725;
    public static final int billingPrimary;
    public static final int billingTextHighlight = 2131099727;
    public static final int billingTextHint = 2131099728;
    public static final int billingTextMainSecond;
    public static final int billingTextOnPrimary = 2131099730;
    public static final int billingTextPrimary = 2131099731;
    public static final int billingTextSecond = 2131099732;

    static {
        billingPrimary = 2131099726;
        billingTextMainSecond = 2131099729;
    }

    private R$color() {
    }
}
