package pdb.app.profilebase.listdetail

import unnamed.CoroutineScope

/**
 * Each invocation reloads crews for the pager's profileId.
 */
internal class CrewsPagerRefresher(
    private val pager: ProfileListDetailFragment.CrewsPager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pager.viewModel.loadProfileCrews(pager.profileId)
    }
}
