/*
 * Runs the email code step. When the view is first created, it asks the view model to send a code
 * to the address it was given, and once the code input is complete it submits the typed code for
 * verification. The top-bar loading button and the code input follow the view model's loading
 * state through LoadingStateSink. TagMatchCollector ends the page when a data state carrying this
 * screen's tag arrives. Both the "codee" address argument and the "tag" argument must be present.
 */
package pdb.app.common.auth

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.wigets.VerificationCodeInput
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.databinding.FragmentEmailCodeVerifyBinding
import unnamed.ViewBindingDelegate
import unnamed.navigateBack
import unnamed.showImeDelayed

class EmailCodeVerifyFragment :
    BaseUserNoStateFragment<EmailBindOrVerifyViewModel>(
        pdb.app.common.R.layout.fragment_email_code_verify, EmailBindOrVerifyViewModel::class.java, true
    ),
    View.OnClickListener {
    internal val binding: FragmentEmailCodeVerifyBinding by ViewBindingDelegate(EmailCodeVerifyBindingFactory())

    /**
     * The address typed on EmailInputFragment; the !! throws if the "codee" argument is missing.
     */
    private val codeValue: String by lazy { requireArguments().getString("codee")!! }

    /**
     * A plain field of the fragment that is not saved in state, so the savedInstanceState check
     * covers restores.
     */
    private var codeRequested = false

    /**
     * 点击返回时回到上一层
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            pdb.app.base.R.id.nav_back -> {
                navigateBack()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loadingTextView = binding.appTopBar.addLoadingTextButton(pdb.app.base.R.id.common_ok, "", 0)
        val requestTag = requireArguments().getString("tag")!!
        // Passed as the same flag to both sendEmailDigit and verifyEmailCode.
        val downloadData = requestTag == "downloadData"
        // A code is requested for this address the first time the view is created; recreating the
        // view does not send another one.
        if (savedInstanceState == null && !codeRequested) {
            codeRequested = true
            getLazyViewModel().sendEmailDigit(codeValue, downloadData)
        }
        binding.appTopBar.setClickListener(this)
        loadingTextView.background = null
        binding.verificationCodeInput.setOnCompleteListener(object : VerificationCodeInput.OnCompleteListener {
            override fun onComplete(code: String?) {
                // A null or empty code never reaches the view model.
                if (!code.isNullOrEmpty()) {
                    getLazyViewModel().verifyEmailCode(requestTag, codeValue, code, downloadData)
                }
            }
        })
        // Each later focus shows the keyboard after 100 ms; the first focus below uses the default
        // delay.
        binding.verificationCodeInput.focusCallback = {
            it.showImeDelayed(lifecycleScope, 100)
        }

        binding.verificationCodeInput.requestInputFocus()?.showImeDelayed(lifecycleScope)
        launchWithLifecycle {
            getLazyViewModel().loadingStateFlow.collect(LoadingStateSink(loadingTextView, this@EmailCodeVerifyFragment))
        }

        launchWithLifecycle {
            // collectLatest cancels handling of an older state when a newer one arrives.
            getLazyViewModel().dataStateFlow.collectLatest(TagMatchCollector(requestTag, this@EmailCodeVerifyFragment))
        }

    }
}
