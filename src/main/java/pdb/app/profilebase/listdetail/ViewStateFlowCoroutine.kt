/*
 * Collects the view model's view state, passing each emission to LoadingStateCollector in onEach,
 * wrapped by guarded before the terminal collect.
 */
package pdb.app.profilebase.listdetail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

import unnamed.guarded

suspend fun ProfileListDetailFragment.collectViewState(scope: CoroutineScope) {
    getViewModelOf().viewState().run {
        onEach(LoadingStateCollector(
            lifecycle, scope, this@collectViewState))
            .guarded()
            .collect()
    }
}
