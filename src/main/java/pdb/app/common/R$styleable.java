package pdb.app.common;

/**
 * Index constants give the position of each attribute inside its array below, for use with
 * TypedArray lookups.
 */
public final class R$styleable {

    public static final int UsernameView_UVIconBgColor = 0;

    public static final int UsernameView_UVIconSize = 1;

    public static final int UsernameView_UVShowOnlineTime = 2;

    public static final int VotesView_showLikeTextIfEmpty = 0;

    public static final int VotesView_voteIconSize = 1;

    public static final int VotesView_voteInActiveColor = 2;

    public static final int VotesView_votePaddingBottom = 3;

    public static final int VotesView_votePaddingTop = 4;

    public static final int VotesView_votePercentTextSize = 5;

    public static final int VotesView_voteTextSize = 6;
    /**
     * Order matters: UsernameView_UVIconSize is 1 because 0x7f040004 sits at index 1; reordering
     * the array without the index constants reads the wrong attribute.
     */
    public static final int[] UsernameView = { 0x7f040003, 0x7f040004, 0x7f040005 };
    /**
     * Seven attributes, indices 0 to 6, matching the VotesView_ constants above in the same order.
     */
    public static final int[] VotesView = {
        0x7f040511, 0x7f040690, 0x7f040691, 0x7f040692, 0x7f040693, 0x7f040694, 0x7f040695
    };

    private R$styleable() {
    }
}
