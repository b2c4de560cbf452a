package unnamed

import android.text.Spannable

/** A span for a mention, which knows when the text under it was edited. */
interface Mentionable {
    fun isTextChanged(text: Spannable): Boolean
}
