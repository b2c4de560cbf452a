/*
 * Enables the confirm button only while the reason field holds non-blank text.
 */
package pdb.app.profilebase.board.join

import android.text.Editable
import android.text.TextWatcher
import pdb.app.profilebase.databinding.FragmentSheetJoinBoardBinding
import unnamed.setEnabledWithAlpha

class ReasonTextWatcher(private val binding: FragmentSheetJoinBoardBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Input made only of spaces, or a null Editable, counts as empty and keeps the button
        // disabled.
        binding.tvConfirm.setEnabledWithAlpha(!s?.toString()?.trim().isNullOrEmpty())
    }

}
