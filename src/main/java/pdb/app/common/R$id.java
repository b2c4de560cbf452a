package pdb.app.common;

/**
 * View ids for this module's layouts. Several near-duplicates exist, such as bridgeWebView and
 * bridgeWebview, and each is a distinct id, so a lookup must use the exact one its layout declares
 * or it finds no view.
 */
public final class R$id {
    public static final int anim_view = 0x7f0a00c2;
    public static final int appTopBar = 0x7f0a00ca;
    public static final int birthWheel = 0x7f0a0131;
    public static final int bottomActionLayout = 0x7f0a0140;
    public static final int bridgeWebView = 0x7f0a0150;
    public static final int bridgeWebview = 0x7f0a0151;
    public static final int btnNativeToJsBridgeWebView = 0x7f0a015b;
    public static final int btnNativeToJsUc = 0x7f0a015c;
    public static final int btnNativeToJsX5 = 0x7f0a015d;
    public static final int btnTestShouldIntercept = 0x7f0a0162;
    public static final int cropView = 0x7f0a01e5;
    public static final int divider = 0x7f0a020b;
    public static final int etDesc = 0x7f0a0234;
    public static final int etInput = 0x7f0a0236;
    public static final int etName = 0x7f0a0238;
    public static final int fingerDragHelper = 0x7f0a0254;
    public static final int folderRoot = 0x7f0a0263;
    public static final int group1 = 0x7f0a0281;
    public static final int hybirdRoot = 0x7f0a02a7;
    public static final int imagePager = 0x7f0a02b3;
    public static final int imgFeatured = 0x7f0a02c2;
    public static final int ivDownVote = 0x7f0a0318;
    public static final int ivFeature = 0x7f0a031f;
    public static final int ivGiphyLabel = 0x7f0a032a;
    public static final int ivLoadFailed = 0x7f0a033b;
    public static final int ivLogo = 0x7f0a033c;
    /**
     * The five rate-star ids are consecutive values, but code should reference each by name rather
     * than computing from ivRateStar1.
     */
    public static final int ivRateStar1 = 0x7f0a035e;
    public static final int ivRateStar2 = 0x7f0a035f;
    public static final int ivRateStar3 = 0x7f0a0360;
    public static final int ivRateStar4 = 0x7f0a0361;
    public static final int ivRateStar5 = 0x7f0a0362;
    public static final int ivSaveIcon = 0x7f0a036e;
    public static final int ivShare = 0x7f0a0373;
    public static final int ivVote = 0x7f0a037f;
    public static final int layoutCase = 0x7f0a0394;
    public static final int layoutCreateCollection = 0x7f0a039a;
    public static final int loadingLayout = 0x7f0a03d4;
    public static final int loadingProgressView = 0x7f0a03d5;
    public static final int loadingView = 0x7f0a03d6;
    public static final int previewRoot = 0x7f0a057b;
    public static final int radioUcWebView = 0x7f0a0591;
    public static final int radioX5WebView = 0x7f0a0592;
    public static final int root = 0x7f0a05b8;
    public static final int rvFolders = 0x7f0a05d2;
    public static final int rvRules = 0x7f0a05f7;
    public static final int spacer = 0x7f0a0679;
    public static final int stateLayout = 0x7f0a0690;
    public static final int static_view = 0x7f0a0696;
    public static final int tvAppName = 0x7f0a0739;
    public static final int tvCancel = 0x7f0a0747;
    public static final int tvChangeLog = 0x7f0a074f;
    public static final int tvConfirm = 0x7f0a075e;
    public static final int tvContent = 0x7f0a0761;
    public static final int tvDesc = 0x7f0a0770;
    public static final int tvDescLengthHint = 0x7f0a0772;
    public static final int tvDownVoteCount = 0x7f0a0778;
    public static final int tvGo = 0x7f0a078e;
    public static final int tvHint = 0x7f0a0792;
    public static final int tvName = 0x7f0a07c4;
    public static final int tvNameLengthHint = 0x7f0a07c6;
    public static final int tvNotNow = 0x7f0a07d0;
    public static final int tvPagerIndicator = 0x7f0a07db;
    public static final int tvRateDesc = 0x7f0a07f6;
    public static final int tvRule = 0x7f0a0807;
    public static final int tvRuleSubtitle = 0x7f0a0808;
    public static final int tvRuleTitle = 0x7f0a0809;
    public static final int tvTitle = 0x7f0a0826;
    public static final int tvVoteCount = 0x7f0a084c;
    public static final int verificationCodeInput = 0x7f0a087f;

    private R$id() {
    }
}
