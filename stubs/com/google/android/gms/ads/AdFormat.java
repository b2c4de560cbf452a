// Stand-in for the Google Mobile Ads SDK's public AdFormat (its API module is not served by the
// registry): the ad formats with the numbers the SDK gives them (3 the rewarded interstitial, as
// unnamed.AdFormatCode says).
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER(0),
    INTERSTITIAL(1),
    REWARDED(2),
    REWARDED_INTERSTITIAL(3),
    NATIVE(4),
    APP_OPEN_AD(6);

    private final int value;

    AdFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The format with the number, or null for a number no format has. */
    public static AdFormat getAdFormat(int value) {
        for (AdFormat format : values()) {
            if (format.value == value) {
                return format;
            }
        }
        return null;
    }
}
