/*
 * Collects an email address and opens EmailCodeVerifyFragment with it. The Next button stays
 * disabled until the text matches the email pattern. EmailInputTextWatcher checks this on each
 * edit, and the screen checks once for any address passed in. For the "downloadData" tag with a
 * passed-in address, the field is locked and the button is enabled at once. All incoming arguments
 * are forwarded, so the next screen receives the same "tag".
 */
package pdb.app.common.auth

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import java.util.regex.Pattern
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.databinding.FragmentEmailInputBinding
import unnamed.ViewBindingDelegate
import unnamed.colorOf as getColorInt
import unnamed.navigateBack
import unnamed.setEnabledWithAlpha
import unnamed.setTextAndMoveCursorToEnd
import unnamed.showImeDelayed
import unnamed.startFragment
import unnamed.withArgs

class EmailInputFragment :
    BaseUserNoStateFragment<EmailBindOrVerifyViewModel>(
        pdb.app.common.R.layout.fragment_email_input,
        EmailBindOrVerifyViewModel::class.java,
        true,
    ),
    View.OnClickListener {
    private val binding: FragmentEmailInputBinding by ViewBindingDelegate(EmailInputBindingFactory())

    override fun onClick(v: View?) {
        when (v?.id) {
            pdb.app.base.R.id.nav_back -> navigateBack()
            pdb.app.base.R.id.common_ok ->
                startFragment(
                    EmailCodeVerifyFragment().withArgs {
                        // Any "codee" from the arguments is replaced by the current text, so the
                        // next screen uses the address shown.
                        putAll(arguments)
                        putString("codee", binding.etInput.editableText.toString())
                    },
                )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val okButton =
            binding.appTopBar.addLoadingTextButton(
                pdb.app.base.R.id.common_ok,
                getString(pdb.app.wording.R.string.common_next),
                0,
            )
        binding.appTopBar.setClickListener(this)
        okButton.background = null
        okButton.textView.setTextColor(getColorInt(pdb.app.base.R.color.pbdgreen_04))
        // The button starts disabled, and the checks below may turn it on.
        okButton.setEnabledWithAlpha(false)
        val savedEmail = requireArguments().getString("codee")
        binding.etInput.setTextAndMoveCursorToEnd(savedEmail)
        if (!savedEmail.isNullOrEmpty() && requireArguments().getString("tag") == "downloadData") {
            // Locks the passed-in address so it cannot be edited in this case.
            binding.etInput.setEnabled(false)
            binding.etInput.setFocusable(false)
            okButton.setEnabledWithAlpha(true)
        }
        // 邮箱格式校验
        val emailPattern =
            Pattern.compile(
                ".+@([\\da-z](-[\\da-z])?)+(\\.{1,2}[a-z]+)+$",
                Pattern.CASE_INSENSITIVE,
            )
        binding.etInput.addTextChangedListener(
            EmailInputTextWatcher(okButton, emailPattern),
        )
        if (savedEmail != null && emailPattern.matcher(savedEmail).matches()) {
            okButton.setEnabledWithAlpha(true)
        }
        binding.etInput.showImeDelayed(lifecycleScope)
    }
}
