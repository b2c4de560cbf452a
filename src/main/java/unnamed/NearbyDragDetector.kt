/*
 * Pointer-input handler that records whether a drag gesture has begun. It runs detectDragGestures
 * in the given scope, sets the shared isDragged flag to true on drag start, and leaves each drag
 * delta unhandled.
 */
package unnamed

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref.BooleanRef

internal class NearbyDragDetector(private val isDragged: BooleanRef) {

    suspend operator fun invoke(scope: PointerInputScope) {
        scope.detectDragGestures(
            onDragStart = (setDragged(isDragged)),
            onDrag = (::ignoreDragChange)
        )
    }

    companion object {
        /**
         * Nothing in this class sets the flag back to false.
         */
        private fun setDragged(isDragged: BooleanRef) = { _: Offset ->
            isDragged.element = true
        }

        private fun ignoreDragChange(change: PointerInputChange, dragAmount: Offset) {}
    }

}
