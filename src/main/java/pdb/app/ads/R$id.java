package pdb.app.ads;

/**
 * View ids for ad layouts; they are assigned in the static block instead of inline, so they are
 * not compile-time constants and callers read them at runtime.
 */
public final class R$id {
    public static final int actionToCall;
    public static final int barrier;
    public static final int barrierRight;
    public static final int divider;
    public static final int ivCatIcon;
    public static final int ivClose;
    public static final int ivCloseAd;
    public static final int ivCover;
    public static final int ivIcon;
    public static final int ivImg;
    /**
     * The only id here initialised inline, so it alone is a compile-time constant.
     */
    public static final int layoutBannerAd = 0x7f0a0392;
    public static final int media_view;
    public static final int native_ad_view;
    public static final int postDetailAD;
    public static final int postFeedAD;
    public static final int profileAdView;
    public static final int ratingGroup;
    public static final int rating_bar;
    public static final int tvAction;
    public static final int tvAdLabel;
    public static final int tvAdvertiser;
    public static final int tvBody;
    public static final int tvDesc;
    public static final int tvTitle;

    static {
        actionToCall = 0x7f0a0054;
        barrier = 0x7f0a0104;
        barrierRight = 0x7f0a0105;
        // Equal to divider in the app module, so either class finds the same view.
        divider = 0x7f0a020b;
        ivCatIcon = 0x7f0a0306;
        ivClose = 0x7f0a030f;
        ivCloseAd = 0x7f0a0310;
        ivCover = 0x7f0a0316;
        ivIcon = 0x7f0a032f;
        ivImg = 0x7f0a0332;
        media_view = 0x7f0a04cb;
        native_ad_view = 0x7f0a0505;
        postDetailAD = 0x7f0a0572;
        postFeedAD = 0x7f0a0573;
        profileAdView = 0x7f0a0580;
        ratingGroup = 0x7f0a0593;
        rating_bar = 0x7f0a0594;
        tvAction = 0x7f0a0729;
        tvAdLabel = 0x7f0a072f;
        tvAdvertiser = 0x7f0a0735;
        tvBody = 0x7f0a0743;
        tvDesc = 0x7f0a0770;
        tvTitle = 0x7f0a0826;
    }

    private R$id() {
    }
}
