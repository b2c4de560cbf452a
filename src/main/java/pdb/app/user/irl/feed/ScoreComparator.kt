/*
 * Orders overlay actions by ascending score, comparing them with compareValues.
 */
package pdb.app.user.irl.feed

internal class ScoreComparator: Comparator<HomeFeedsFragment.OverlayAction> {
    override fun compare(a: HomeFeedsFragment.OverlayAction, b: HomeFeedsFragment.OverlayAction): Int {
        return compareValues(a.score(), b.score())
    }
}
