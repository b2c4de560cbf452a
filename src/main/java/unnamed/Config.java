package unnamed;

/** Settings a request or a screen runs with. */
public class Config {
    /** Whether a screen is cleaned up before it stops. */
    public boolean cleanupEnabled;

    /** An ad request's aai parameter, request id and ad format (the ads SDK's AdFormat number). */
    public String aaiParam;
    public String requestId;
    public int adFormat;

    /** The name of the ad format with the number (AdFormat's), or null for none. */
    public static String adFormatName(int adFormat) {
        com.google.android.gms.ads.AdFormat format = com.google.android.gms.ads.AdFormat.getAdFormat(adFormat);
        return format == null ? null : format.name();
    }
}
