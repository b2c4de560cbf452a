/*
 * Keeps the Next button's enabled state in step with the email field. After every edit, the whole
 * text is tested against the shared pattern through RegexUtils.matches, and the button is enabled
 * only on a match.
 */
package pdb.app.common.auth

import android.text.Editable
import android.text.TextWatcher
import java.util.regex.Pattern
import pdb.app.base.wigets.LoadingTextView
import unnamed.RegexUtils
import unnamed.setEnabledWithAlpha

internal class EmailInputTextWatcher(
    private val okButton: LoadingTextView,
    private val emailPattern: Pattern,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString()
        okButton.setEnabledWithAlpha(RegexUtils.matches(emailPattern, text))
    }
}
