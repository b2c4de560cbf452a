package pdb.app.billing;

/**
 * View IDs used by the binding classes. Each binding throws if an ID it needs is absent from the
 * view it binds.
 */
public final class R$id {
    public static final int bgLottie;
    public static final int cardScroller;
    public static final int content = 2131362257;
    public static final int getMyWings = 2131362420;
    public static final int ivClose = 2131362575;
    public static final int levelUpView;
    public static final int planView;
    public static final int rvPlans;
    public static final int stateLayout;
    public static final int tvBottomHint;
    public static final int tvContinue;
    public static final int tvFreeDays;
    public static final int tvMonthTitle;
    public static final int tvOff;
    public static final int tvPrice;
    public static final int tvPriceDay;
    public static final int tvPrivacy;
    public static final int tvTerms;
    public static final int wingsCardLayout = 2131364004;
    public static final int wingsIndicator = 2131364005;
    public static final int wingsPager = 2131364006;

    static {
        // Values set here are not constant expressions, unlike the inline ones.
        bgLottie = 2131362070;
        cardScroller = 2131362162;
        levelUpView = 2131362759;
        planView = 2131363172;
        rvPlans = 2131363303;
        stateLayout = 2131363472;
        tvBottomHint = 2131363654;
        tvContinue = 2131363682;
        tvFreeDays = 2131363724;
        tvMonthTitle = 2131363777;
        tvOff = 2131363797;
        tvPrice = 2131363814;
        tvPriceDay = 2131363815;
        tvPrivacy = 2131363817;
        tvTerms = 2131363872;
    }

    private R$id() {
    }
}
