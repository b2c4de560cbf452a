package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import pdb.app.base.ui.UiEvent

/**
 * Adds a loaded page's items ([loadState]'s) to [newList], the list loaded so far, and publishes
 * the whole list in [state] with the page's load state; returns the page's event.
 */
fun applyLoadState(
    state: MutableStateFlow<ResultState2<List<Any>>>,
    loadState: UiEvent,
    newList: MutableList<Any>,
): UiEvent {
    loadState.items?.let { newList.addAll(it) }
    state.value = ResultState2(newList.toList(), loadState.loadState, System.nanoTime())
    return loadState
}
