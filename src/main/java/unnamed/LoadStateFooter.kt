package unnamed

import pdb.app.base.ui.UiEvent
import pdb.app.base.wigets.StateLayout

/** Shows a paged list's load state on its StateLayout: the state while the list is empty, none once it holds items. */
object LoadStateFooter {
    fun bind(stateLayout: StateLayout): (Int, UiEvent) -> Unit = { count, event ->
        stateLayout.showState(if (count > 0) LoadState.NONE else event.loadState)
    }
}
