/*
 * Sorts overlay actions by index, lowest first. Any argument that is not an OverlayAction,
 * including null, throws on the cast.
 */
package pdb.app.user.irl.feed

class OverlayActionComparator : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return compareValues((a as FeedsPagerFragment.OverlayAction).index, (b as FeedsPagerFragment.OverlayAction).index)
    }
}
