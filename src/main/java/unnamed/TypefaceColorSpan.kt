package unnamed

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.annotation.ColorInt

/** Draws the text it covers in [typeface] (when given) and [color]. */
class TypefaceColorSpan(private val typeface: Typeface?, @ColorInt private val color: Int) : MetricAffectingSpan() {

    override fun updateMeasureState(paint: TextPaint) {
        typeface?.let { paint.typeface = it }
    }

    override fun updateDrawState(paint: TextPaint) {
        updateMeasureState(paint)
        paint.color = color
    }
}
