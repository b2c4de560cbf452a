/*
 * Shows an email entry screen that sends typed text to EmailLoginViewModel and enables the
 * continue button from its validity flow. Each text change shows or hides the clear icon and
 * pushes the text to the view model. The validity result comes back through isEmailValid. The
 * continue button, Enter on a valid address, the top bar and the clear icon all go through
 * onClick. For continue, onClick adds the verification action to the nav graph when it is missing,
 * tracks the submit and navigates with the email as an argument.
 */
package pdb.app.login.email

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavAction
import androidx.navigation.fragment.findNavController

import pdb.app.base.R as BaseR
import pdb.app.base.ui.BaseFragment
import pdb.app.base.wigets.StateLayout
import pdb.app.login.R
import pdb.app.login.databinding.FragmentEmailLoginBinding
import pdb.app.login.email.verification.EmailVerificationFragmentArgs

import unnamed.ViewBindingDelegate
import unnamed.contentView
import unnamed.hideKeyboard
import unnamed.showKeyboard
import unnamed.track

class EmailLoginFragment :
    BaseFragment<EmailLoginViewModel>(
        R.layout.fragment_email_login, EmailLoginViewModel::class.java
    ),
    View.OnClickListener {

    // Binds against the content view when the root is wrapped in a StateLayout
    private val binding: FragmentEmailLoginBinding by ViewBindingDelegate { fragment: Fragment ->
        val rootView = fragment.requireView()
        if (rootView is StateLayout) {
            FragmentEmailLoginBinding.bind(rootView.contentView() ?: fragment.requireView())
        } else {
            FragmentEmailLoginBinding.bind(fragment.requireView())
        }
    }

    /**
     * A null view or an unlisted id matches no branch, so nothing happens. A blank email returns
     * from onClick before any tracking or navigation.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnEmailContinue ->

                "${binding.etEmailInput.text}".let { email ->
                    if (email.isBlank()) return

                    // Register the verification action if the current graph does not have it
                    if (findNavController().graph.getAction(R.id.loginActionToVerification) == null) {
                        // putAction changes the graph held by the controller, so the next lookup
                        // finds the action and skips this step.
                        findNavController().graph.putAction(
                            R.id.loginActionToVerification,
                            NavAction(R.id.login_email_verification_fragment)
                        )
                    }
                    track("emailLoginEmailSubmit") { putString("email", email) }
                    findNavController().navigate(
                        R.id.loginActionToVerification, EmailVerificationFragmentArgs(email).toBundle()
                    )
                }

            BaseR.id.nav_back ->
                findNavController().popBackStack()

            R.id.ivClearInput ->
                binding.etEmailInput.setText("")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        binding.btnEmailContinue.setOnClickListener(this)
        binding.appTopBar.setClickListener(this)

        binding.etEmailInput.doAfterTextChanged {
            // Text callbacks can arrive after the view is gone, when requireView inside binding
            // would throw; this check drops them.
            if (this@EmailLoginFragment.view == null) return@doAfterTextChanged

            binding.ivClearInput.isVisible = !it.isNullOrBlank()
            viewModel.updateEmail(it?.toString())
        }

        binding.root.setOnClickListener { binding.etEmailInput.hideKeyboard() }
        binding.ivClearInput.setOnClickListener(this)
        // While the email is valid, both ACTION_DOWN and ACTION_UP of Enter are consumed, but the
        // click fires only on ACTION_UP, so one key press gives one click.
        binding.etEmailInput.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && viewModel.isEmailValid.value) {
                if (event.action == KeyEvent.ACTION_UP) binding.btnEmailContinue.performClick()
                true
            } else {
                false
            }
        }

        // Each validity value from the view model enables or disables the continue button.
        launchInViewLifecycle {
            viewModel
                .isEmailValid
                .collect { binding.btnEmailContinue.setActionEnabled(it) }
        }

        binding.etEmailInput.showKeyboard(viewModel.viewModelScope)
    }
}
