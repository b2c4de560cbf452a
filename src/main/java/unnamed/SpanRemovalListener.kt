package unnamed

/** Told when a span is removed from the text it was in. */
interface SpanRemovalListener {
    fun onSpanRemoved(span: Any)
}
