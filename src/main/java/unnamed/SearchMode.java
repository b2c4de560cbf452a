/*
 * Fixed set of five search modes, each with a numeric code and two boolean settings. MODES lists
 * them so that MODES[code] is the mode with that code; only MODE_2 is disabled and only MODE_1 is
 * strict.
 */
package unnamed;

public class SearchMode {
    public static final SearchMode MODE_0 = new SearchMode(0, true, false);
    public static final SearchMode MODE_1 = new SearchMode(1, true, true);
    public static final SearchMode MODE_2 = new SearchMode(2, false, false);
    public static final SearchMode MODE_3 = new SearchMode(3, true, false);
    public static final SearchMode MODE_4 = new SearchMode(4, true, false);

    public static final SearchMode[] MODES = new SearchMode[] {MODE_0, MODE_1, MODE_2, MODE_3, MODE_4};

    public final int code;

    public final boolean enabled;

    public final boolean strict;

    public SearchMode(int code, boolean enabled, boolean strict) {
        this.code = code;
        this.enabled = enabled;
        this.strict = strict;
    }
}
