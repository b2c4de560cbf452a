package pdb.app.tweak;

/**
 * Holds fixed string resource ids; each value must match the packaged string table.
 */
public final class R$string {

    private R$string() {}

    public static final int title_activity_tweaks = 2132019266;

    public static final int tweak_api_title = 2132019403;

    public static final int tweak_cms_title = 2132019404;

    public static final int tweak_header_Share_domain = 2132019405;

    public static final int tweak_header_api_domain = 2132019406;

    public static final int tweak_header_features = 2132019407;

    public static final int tweak_share_title = 2132019408;
}
