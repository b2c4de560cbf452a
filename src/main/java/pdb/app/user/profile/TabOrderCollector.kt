/*
 * Collects tab order updates from the profile view model, dropping nulls so that TabOrderUpdater
 * only ever reorders tabs with a real order.
 */
package pdb.app.user.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class TabOrderCollector(
    private val fragment: ProfileDetailFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) = fragment.profileViewModel
        .tabOrder
        .filterNotNull()
        .collectLatest(TabOrderUpdater(fragment)::invoke)
}
