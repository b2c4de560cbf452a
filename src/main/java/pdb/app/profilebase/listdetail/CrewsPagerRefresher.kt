/*
 * Asks the pager's page view model for the crews of this pager's id; the given scope goes unused.
 */
package pdb.app.profilebase.listdetail

import kotlinx.coroutines.CoroutineScope

internal class CrewsPagerRefresher(
    private val pager: ProfileListDetailFragment.CrewsPager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pager.pageViewModel().getSubCategoryCrews(pager.id)
    }
}
