/*
 * Screen where the user enters the code emailed to them to log in. On view creation it asks
 * EmailVerificationViewModel to send a code to the email from the navigation arguments. It also
 * wires the code input so that a finished code is submitted at once. The view model's loading
 * LiveData shows a blocking alert and locks the input, and its clearCode LiveData wipes the typed
 * code.
 */
package pdb.app.login.email.verification

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import pdb.app.base.ui.BaseFragment
import pdb.app.base.wigets.StateLayout
import pdb.app.base.wigets.VerificationCodeInput
import pdb.app.login.R
import pdb.app.login.databinding.FragmentEmailVerificationBinding
import unnamed.ViewBindingDelegate
import unnamed.contentView
import unnamed.showKeyboard
import pdb.app.base.R as BaseR

class EmailVerificationFragment :
    BaseFragment<EmailVerificationViewModel>(R.layout.fragment_email_verification, EmailVerificationViewModel::class.java),
    View.OnClickListener {
    // Binds against the content view when the root is wrapped in a StateLayout
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        val root = fragment.requireView()
        if (root is StateLayout) {
            // contentView() can return null, and binding then falls back to the StateLayout root
            // itself.
            FragmentEmailVerificationBinding.bind(root.contentView() ?: fragment.requireView())
        } else {
            FragmentEmailVerificationBinding.bind(fragment.requireView())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appTopBar.setClickListener(this)
        binding.btnVerificationContinue.setOnClickListener(this)
        // Runs on every view creation, such as after a rotation; the view model skips the request
        // when the address matches the one it already sent to.
        viewModel.sendEmailCode(EmailVerificationFragmentArgs.fromBundle(requireArguments()).email)

        binding.verificationCodeInput.setOnCompleteListener(object : VerificationCodeInput.OnCompleteListener {
            override fun onComplete(code: String?) {
                // A null or empty code disables Continue, while a complete one also submits
                // straight away, so Continue serves to resubmit the same code.
                if (code.isNullOrEmpty()) {
                    binding.btnVerificationContinue.setActionEnabled(false)
                } else {
                    binding.btnVerificationContinue.setActionEnabled(true)
                    viewModel.submitCode(code)
                }
            }
        })

        binding.verificationCodeInput.focusCallback = { et ->
            et.showKeyboard(lifecycleScope, 100L)
        }

        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                showBlockAlert()
            } else {
                releaseLoadingDialog()
            }
            binding.verificationCodeInput.isEnabled = !loading
            // Continue is enabled only while no request runs and the input reports complete; after
            // a failed request with a complete code it becomes tappable again.
            binding.btnVerificationContinue.setActionEnabled(!loading && binding.verificationCodeInput.isComplete())
        }

        // requestInputFocus may return null, in which case no keyboard is shown.
        binding.verificationCodeInput.requestInputFocus()?.showKeyboard(lifecycleScope)

        viewModel.captureDeeplink(requireActivity())

        viewModel.clearCode.observe(viewLifecycleOwner) { clear ->
            if (clear) {
                binding.verificationCodeInput.clearInput()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            BaseR.id.nav_back -> findNavController().popBackStack()
            R.id.btnVerificationContinue -> {
                // A null code from the input submits nothing.
                val code = binding.verificationCodeInput.getCode() ?: return
                viewModel.submitCode(code)
            }
        }
    }
}
