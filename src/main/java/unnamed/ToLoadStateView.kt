package unnamed

import pdb.app.base.ui.UiEvent
import pdb.app.base.wigets.StateLayout

/**
 * A list's load results shown on this state layout: the list once it holds items, else the
 * loading, empty or error view of the last load.
 */
fun StateLayout.toLoadStateView(): (Int, UiEvent) -> Unit = { itemCount, event ->
    showState(if (itemCount > 0) LoadState.SUCCESS else event.loadState)
}
