/*
 * Renders each crews result on the pager unless the lifecycle is destroyed: it shows the result's
 * state and passes any list to the adapter.
 */
package pdb.app.profilebase.listdetail

import androidx.lifecycle.Lifecycle
import pdb.app.repo.profile.ProfileCast
import unnamed.ResultState2 as ResultState

internal class CrewsPagerStateCollector(
    private val lifecycle: Lifecycle,
    private val pager: ProfileListDetailFragment.CrewsPager,
) : suspend (ResultState<List<ProfileCast>>) -> Unit {

    override suspend fun invoke(resultState: ResultState<List<ProfileCast>>) {
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            val state = resultState.state
            // stateLayout must be set before the first emission, or the !! throws.
            pager.stateLayout!!.showState(state)
            // A null value still updates the shown state but leaves the adapter's items untouched.
            resultState.value?.let { list ->
                pager.adapter.appendItems(list)
            }
        }
    }
}
