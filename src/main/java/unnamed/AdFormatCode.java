package unnamed;

/** An ad format as the ads SDK numbers it (3 is the rewarded interstitial). */
public final class AdFormatCode {
    public final int value;

    public AdFormatCode(int value) {
        this.value = value;
    }
}
