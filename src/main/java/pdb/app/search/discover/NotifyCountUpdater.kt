/*
 * Shows each received count on the discover fragment's inbox badge.
 */
package pdb.app.search.discover

class NotifyCountUpdater(private val fragment: HomeDiscoverFragment) : suspend (Int) -> Unit {
    override suspend fun invoke(count: Int) {
        HomeDiscoverFragment.getBindingOf(fragment).inboxBadge.showCount(count)
    }
}
