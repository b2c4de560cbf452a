/*
 * Turns each view-state emission into an action on the fragment: a loading state shows the loading
 * view, and any other state refreshes the data. Emissions are ignored once the lifecycle is
 * destroyed or the collecting scope is no longer active.
 */
package pdb.app.profilebase.listdetail

import androidx.lifecycle.Lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

import unnamed.LoadState
import unnamed.ResultState2

class LoadingStateCollector(
    private val lifecycle: Lifecycle,
    private val scope: CoroutineScope,
    private val fragment: ProfileListDetailFragment
) : suspend (ResultState2<*>) -> Unit {
    override suspend fun invoke(result: ResultState2<*>) = handleLoadingState(result)

    private suspend fun handleLoadingState(result: ResultState2<*>) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }

        if (scope.coroutineContext.isActive) {
            // LOADING 時顯示載入中
            if (result.state == LoadState.LOADING) {
                fragment.showLoading()
            } else {
                fragment.refreshData()
            }
        }
    }
}
