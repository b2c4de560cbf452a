package unnamed

import android.text.Editable
import android.text.NoCopySpan
import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Gives an edit text editables that carry [watcher] over their whole text, so it follows every
 * edit. The watcher is a NoCopySpan: it stays with this editable and is not copied out with the text.
 */
class SpanEditableFactory(private val watcher: NoCopySpan) : Editable.Factory() {

    override fun newEditable(source: CharSequence): Editable {
        val editable = SpannableStringBuilder(source)
        editable.setSpan(watcher, 0, editable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return editable
    }
}
