/*
 * Collects the fragment's post flow. A loading state calls showLoading, while any other state
 * calls reloadData, and a success also passes the loaded value to onPostLoaded.
 */
package pdb.app.user.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import unnamed.LoadState
import unnamed.wrapped

object PostStateObserver {
    suspend fun observe(xc: CoroutineScope, fragment: ProfileDetailFragment) {
        fragment.profileViewModel.post.onEach { state ->
            if (!xc.isActive) {
                return@onEach
            }
            if (state.state == LoadState.LOADING) {
                fragment.showLoading()
            } else {
                // Runs for every non-loading state, errors included, and always before
                // onPostLoaded.
                fragment.reloadData()
                if (state.state == LoadState.SUCCESS) {
                    fragment.onPostLoaded(state.value)
                }
            }
        }.wrapped().collect()
    }
}
