package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.mergePage

/** Merges [page] into [items] and publishes a copy of them, with the page's load state, in [state]. */
fun applyPageState(state: MutableStateFlow<ResultState2<List<Any>>>, page: UiEvent, items: MutableList<Any>): UiEvent {
    val loadState = mergePage(page, items)
    state.value = ResultState2(items.toList(), loadState)
    return page
}
