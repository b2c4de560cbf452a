/*
 * Ends a scroll on a plain ScrollState by setting scrollFlag to -1 and running disposeAction, then
 * it may load more. The lateinit properties and a nonzero pageDivisor must be set first, since
 * integer division by zero throws.
 */
package pdb.app.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableIntState
import kotlin.math.abs

class ListLoadScrollDispose: DisposableEffectResult {
    var disposeAction: (() -> Unit)? = null
    lateinit var scrollState: ScrollState
    var pageDivisor: Int = 0
    lateinit var loadMoreAction: () -> Unit
    lateinit var scrollFlag: MutableIntState
    override fun dispose() {
        resetScrollFlag(scrollFlag, -1)
        disposeAction?.invoke()
        // Still able to scroll forward, but within a fraction of the viewport from the end
        if (scrollState.canScrollForward &&
            abs(scrollState.value - scrollState.maxValue) < scrollState.viewportSize / pageDivisor
            ) {
            // With a viewport of 900 and pageDivisor 3, the limit is 300. A value of 1500 against
            // a maxValue of 1700 is 200 away, so a load is requested.
            loadMoreAction()
        }
    }
}
