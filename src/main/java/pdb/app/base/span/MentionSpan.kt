/*
 * Marks a mention inside text as a clickable URL span that draws in a fixed color and optional
 * typeface, and sends taps to a user page or to its link. It holds two prebuilt spannable copies
 * of the source text with itself attached, one followed by a space. It also records where it sits
 * as a UTF-8 byte offset, so callers can map character positions to byte positions.
 */
package pdb.app.base.span

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import androidx.annotation.ColorInt
import pdb.app.base.router.Router
import unnamed.Mentionable
import unnamed.Selectable

class MentionSpan(
    val source: String,
    val link: String,
    @ColorInt val color: Int,
    var userId: String? = null,
    val typeface: Typeface? = null,
    val extraTag: String? = null
) :
    URLSpan(link), Selectable, Mentionable {

    var byteStart = 0
    var start = 0

    /**
     * The span covers only the source text and ends one character before the trailing space, so
     * the space sits outside the mention.
     */
    val spaced: SpannableString = SpannableString("$source ").apply {
        setSpan(
            this@MentionSpan,
            0,
            toString().length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    val plain: SpannableString = SpannableString(source).apply {
        setSpan(
            this@MentionSpan,
            0,
            toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    override fun setSelected(selected: Boolean) {
    }

    /**
     * Returns true only when the attached span now covers text different from source, for example
     * after an edit inside the mention. If the span is detached (start or end is -1), it counts as
     * unchanged.
     */
    override fun isTextChanged(text: Spannable): Boolean {
        val start = text.getSpanStart(this)
        val end = text.getSpanEnd(this)
        if (start >= 0 && end >= 0 && text.subSequence(start, end).toString() != source) {
            return true
        }
        return false
    }

    /**
     * The span must already be attached to the given text. For example, with "héllo " before it,
     * start is 6 characters but byteStart is 7, because é takes two UTF-8 bytes.
     */
    fun updateByteStart(source: Spannable) {
        start = source.getSpanStart(this)
        byteStart = source.subSequence(0, start).toString().toByteArray().size
    }

    /**
     * extraTag is left out of both equality and hashCode, so spans that differ only in it compare
     * equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as MentionSpan

        if (source != other.source) return false
        if (link != other.link) return false
        if (color != other.color) return false
        if (userId != other.userId) return false
        if (typeface != other.typeface) return false

        return true
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + color
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (typeface?.hashCode() ?: 0)
        return result
    }

    /**
     * A user id takes priority over the link; with neither set, a tap does nothing.
     */
    override fun onClick(widget: View) {
        val userId = this.userId
        if (userId != null) {
            Router.toUser(userId)
        } else if (link.isNotEmpty()) {
            Router.tryRoute(link)
        }
    }

    override fun onLongClick(widget: View) {
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
        typeface?.let {
            ds.typeface = it
        }
    }

    val byteLength: Int by lazy {
        computeByteLength(this)
    }

    companion object {
        fun computeByteLength(span: MentionSpan): Int {
            return span.plain.toString().toByteArray().size
        }
    }
}
