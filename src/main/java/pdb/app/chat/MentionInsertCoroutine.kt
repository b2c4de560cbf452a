/*
 * Lets the user pick a member to mention and turns the typed mention text into a styled
 * MentionSpan. run hides the keyboard first, waits, then opens the member sheet. The picked member
 * is written into the input only if the text has not changed meanwhile. `selection` is where the
 * mention text starts, and -1 means there is none.
 */
package pdb.app.chat

import android.text.SpannableStringBuilder

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.delay

import pdb.app.base.R
import pdb.app.base.span.MentionSpan
import pdb.app.chat.groups.mention.MentionMembersSheet

import unnamed.colorOf
import unnamed.hideKeyboard
import unnamed.showImeDelayed
import unnamed.withWeight

class MentionInsertCoroutine(
    private val fragment: ChatFragment,
    private val mention: String,
    private val inputText: CharSequence,
    private val selection: Int
) {
    suspend fun run() {
        fragment.binding.chatInputPanel.binding.etChatInput.hideKeyboard()
        // Gives the keyboard time to close before the sheet appears.
        delay(250)
        val fm = fragment.parentFragmentManager

        MentionMembersSheet.show(fm, mention) { member ->
            val tv = fragment.binding.chatInputPanel.binding.etChatInput
            // Only insert while the input still holds the text the mention was started from
            if (tv.text == inputText) {
                val editable = tv.text as SpannableStringBuilder
                val start = tv.selectionStart

                val blue = fragment.colorOf(R.color.sematic_link)

                // Replaces the range from the mention start up to the cursor. For example, with
                // selection 4 and the cursor at 9, characters 4 to 8 become "@name ". Nothing is
                // inserted when there is no start or the cursor is not after it.
                if (selection != -1 && selection < start) {
                    val idx = selection
                    val retrieveMention = "@${member.name} "
                    val mentionId = member.id
                    // Uses weight 500 and keeps the current italic setting.
                    val withWeight = tv.typeface.withWeight(500, tv.typeface.isItalic)
                    val mentionSpan =
                        MentionSpan(
                            retrieveMention,
                            "",
                            blue,
                            mentionId,
                            withWeight
                        ).spaced
                    editable.replace(idx, start, mentionSpan)
                }
            }
            // The keyboard is reopened after 100 ms whether or not a span was inserted.
            tv.showImeDelayed(fragment.lifecycleScope, 100)
        }
    }
}
