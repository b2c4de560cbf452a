package pdb.app.tweak;

public final class R$id {

    private R$id() {}

    /**
     * These fields are assigned once in the static block below, not at the point of declaration.
     */
    public static final int appBar;

    public static final int settings;

    public static final int tvAdID;

    public static final int tvFirebaseID;

    public static final int tvFirebaseInstallID;

    public static final int tvShowAllConfigs;

    public static final int tvTestAd;

    static {
        // The ids must match the packaged layout; bind methods look up views by exactly these
        // numbers.
        appBar = 2131361991;
        settings = 2131363411;
        tvAdID = 2131363630;
        tvFirebaseID = 2131363715;
        tvFirebaseInstallID = 2131363716;
        tvShowAllConfigs = 2131363856;
        tvTestAd = 2131363873;
    }
}
