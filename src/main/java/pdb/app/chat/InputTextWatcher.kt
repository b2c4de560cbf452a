/*
 * A TextWatcher that tells the fragment once the input has been typed into and then cleared. It
 * skips this while the heart progress view shows progress.
 */
package pdb.app.chat

import android.text.Editable
import android.text.TextWatcher

import pdb.app.chat.widgets.HeartProgressView

import kotlin.jvm.internal.Ref.BooleanRef

class InputTextWatcher(
    val hasEditText: BooleanRef,
    val chatFragment: ChatFragment,
    val hasAnyInput: BooleanRef
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Only acts while hasEditText is true; a progress view that is missing counts as 0 progress.
     */
    override fun afterTextChanged(s: Editable?) {
        if (hasEditText.element) {
            val progressView: HeartProgressView? = chatFragment.heartProgressView()
            if ((progressView?.progress ?: 0f) <= 0f) {
                // hasAnyInput latches: once text is non-empty it stays true. For example, typing
                // "a" sets it, and deleting back to "" then triggers the clear below.
                hasAnyInput.element = hasAnyInput.element || s?.isNotEmpty() == true
                // Input was typed and then cleared again
                if (hasAnyInput.element && s.isNullOrEmpty()) {
                    chatFragment.setInputEmpty(true)
                    // Turning hasEditText off stops further checks until something sets it back to
                    // true.
                    hasEditText.element = false
                }
            }
        }
    }
}
