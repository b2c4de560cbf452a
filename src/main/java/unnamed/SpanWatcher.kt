package unnamed

import android.text.Editable
import android.text.NoCopySpan
import android.text.Spannable
import android.text.TextWatcher

/**
 * Watches the spans of an editable (put there by [SpanEditableFactory]): after each edit, a watched
 * mention span whose text was changed is handed to [spanRemoveCallback] while it is still in
 * place, then taken out of the text.
 */
class SpanWatcher(
    private val spanRemoveCallback: SpanRemovalListener,
    private val isNeedWatch: (Any) -> Boolean,
) : TextWatcher, NoCopySpan {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val changed = s.getSpans(0, s.length, Mentionable::class.java)
            .filter { isNeedWatch(it) && s.getSpanStart(it) >= 0 && it.isTextChanged(s) }
        for (span in changed) {
            spanRemoveCallback.onSpanRemoved(span)
            if (s.getSpanStart(span) >= 0) {
                (s as Spannable).removeSpan(span)
            }
        }
    }
}
