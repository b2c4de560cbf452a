/*
 * When a MentionSpan is removed from the edit text, it also deletes the text the span covered.
 * This way a mention is not left half erased.
 */
package pdb.app.chat

import pdb.app.base.span.MentionSpan
import pdb.app.base.wigets.PBDEditTextView

import unnamed.SpanRemovalListener

class MentionSpanRemover(private val view: PBDEditTextView) : SpanRemovalListener {
    override fun onSpanRemoved(span: Any) {
        when (span) {
            is MentionSpan -> {
                runCatching {
                    with(span) {
                        // Refreshes the span's start against the current text before `start` is
                        // used for the delete range.
                        updateByteStart(view.editableText)
                        if (source.length > 0) {
                            view.editableText.delete(
                                start,
                                start + source.length - 1
                            )
                        }
                    }
                }.onFailure {
                    // Any error during the deletion is printed and not rethrown, so a failed
                    // removal leaves the text as it is.
                    it.printStackTrace()
                }

            }
        }
    }
}
