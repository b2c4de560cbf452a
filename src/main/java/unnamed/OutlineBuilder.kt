package unnamed

import android.graphics.Path

/** Builds the outline a view is clipped to, for its current size. */
fun interface OutlineBuilder {
    fun buildOutline(path: Path, width: Int, height: Int)
}
