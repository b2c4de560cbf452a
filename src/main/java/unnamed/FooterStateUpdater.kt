package unnamed

import pdb.app.base.ui.UiEvent
import pdb.app.base.wigets.StateLayout

/**
 * A list's load-more result listener: while the list is empty this layout shows each result's load
 * state (an empty, error or loading view), else its content; then [block] gets the result.
 */
fun StateLayout.toFooterStateUpdater(block: (UiEvent) -> Unit): (Int, UiEvent) -> Unit = { count, event ->
    showState(if (count <= 0) event.loadState else LoadState.NONE)
    block(event)
}
