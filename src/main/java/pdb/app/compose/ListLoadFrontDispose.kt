/*
 * Loads earlier content when a list scroll ends near the top. Dispose sets frontFlag to -1, runs
 * disposeAction, then calls loadFrontAction if the first visible index is at most frontIndex.
 * Every lateinit property must be assigned before dispose runs.
 */
package pdb.app.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableIntState

class ListLoadFrontDispose: DisposableEffectResult {
    var disposeAction: (() -> Unit)? = null
    lateinit var listState: LazyListState
    var frontIndex: Int = 0
    lateinit var loadFrontAction: () -> Unit
    lateinit var frontFlag: MutableIntState
    override fun dispose() {
        resetFrontFlag(frontFlag, -1)
        disposeAction?.invoke()
        if (listState.firstVisibleItemIndex <= frontIndex) {
            loadFrontAction()
        }
    }
}
