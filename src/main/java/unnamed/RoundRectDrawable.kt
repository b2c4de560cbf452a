package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import kotlin.math.roundToInt

/** A rounded rectangle filled with one colour (none unless given), with an optional outline. */
class RoundRectDrawable(color: Int, radiusX: Float, radiusY: Float) : GradientDrawable() {
    constructor(radiusX: Float, radiusY: Float) : this(Color.TRANSPARENT, radiusX, radiusY)

    init {
        setColor(color)
        cornerRadii = floatArrayOf(radiusX, radiusY, radiusX, radiusY, radiusX, radiusY, radiusX, radiusY)
    }

    fun setStroke(color: Int, width: Float) = setStroke(width.roundToInt(), color)
}
