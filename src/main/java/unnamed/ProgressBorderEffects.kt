package unnamed

import pdb.app.compose.widgets.CircleProgressBorder

/** The like progress ring's animations. */
object ProgressBorderEffects {
    /** Runs the ring's highlight sweep once. */
    fun sweep(border: CircleProgressBorder) = border.startSweepAnimation()
}
