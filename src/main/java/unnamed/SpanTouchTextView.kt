package unnamed

/** A text view told by SpanTouchHandler whether the current touch is on a span. */
interface SpanTouchTextView {
    fun setTouchSpanHit(hit: Boolean)
}
