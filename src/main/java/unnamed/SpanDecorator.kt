package unnamed

import android.graphics.Typeface
import android.text.Spanned
import android.view.MotionEvent
import android.widget.TextView

/** Typeface weights and span lookup for text views. */
object SpanDecorator {

    /** The typeface (default when null) at the given weight 1..1000, italic or not. */
    @JvmStatic
    fun withFontWeight(typeface: Typeface?, weight: Int, italic: Boolean): Typeface =
        Typeface.create(typeface ?: Typeface.DEFAULT, weight.coerceIn(1, 1000), italic)

    /** The first span of the given type under the touch point, or null. */
    @JvmStatic
    fun <T> findSpanAt(textView: TextView, text: Spanned, event: MotionEvent, type: Class<T>): T? {
        val layout = textView.layout ?: return null
        val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        val line = layout.getLineForVertical(y)
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        return text.getSpans(offset, offset, type).firstOrNull()
    }
}
