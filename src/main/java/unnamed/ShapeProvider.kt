package unnamed

import androidx.compose.runtime.Composable

/** Shapes shared by the bottom sheets. */
object ShapeProvider {
    /** The sheet's drag handle: the plain bar the other sheets draw. */
    fun defaultDragHandle(): @Composable () -> Unit = { DragHandler() }
}
