/*
 * Bottom sheet that fills a container of fixed height with one child screen. It shows a
 * code-verification screen when a code is passed and the request tag is not "downloadData";
 * otherwise it shows an email input screen. Each child gets a copy of the sheet's arguments. The
 * sheet then watches the data state of EmailBindOrVerifyViewModel and closes itself once a
 * verification succeeds and stores a request tag.
 */
package pdb.app.common.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.base.R
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import unnamed.launchInLifecycle as launchOnLifecycle
import unnamed.replaceFragment
import unnamed.obtainViewModel as viewModels
import unnamed.withArgs

class EmailBindOrVerifyFragment: BaseBottomSheetDialogFragment() {

    companion object {

        private const val ARG_CODE = "codee"
        private const val ARG_TAG = "tag"

        /**
         * Creates the sheet and stores the code, which may be null, and the request tag as
         * arguments. It shows the sheet under a fixed fragment tag and returns that same instance.
         */
        fun show(fm: FragmentManager, requestTag: String, codee: String?): EmailBindOrVerifyFragment {
            val f = EmailBindOrVerifyFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CODE, codee)
                    putString(ARG_TAG, requestTag)
                }
            }
            f.show(fm, "EmailBindOrVerifyFragment")
            return f
        }

    }


    // Closes the sheet once the view model reports a non-empty request tag.
    class DismissOnInputCollector(
        private val fragment: EmailBindOrVerifyFragment
    ): FlowCollector<EmailDataState> {
        override suspend fun emit(value: EmailDataState) {
            if (!value.tag.isNullOrEmpty()) {
                fragment.dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The height is set from getMaxHeight(), and the !! throws a NullPointerException if that
        // call returns null.
        return FrameLayout(requireContext()).apply {
            id = R.id.fragment_container
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getMaxHeight()!!
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For example, code "123456" with tag "bind" opens code verification. The same code with
        // tag "downloadData", or a null or empty code with any tag, opens email input.
        when {
            !requireArguments().getString(ARG_CODE).isNullOrEmpty()
                    && requireArguments().getString(ARG_TAG) != "downloadData" -> {
                replaceFragment(tag = "codeVerify") {
                    EmailCodeVerifyFragment().withArgs {
                        putAll(this@EmailBindOrVerifyFragment.arguments)
                    }
                }
            }
            else -> {
                replaceFragment(tag = "emailInput") {
                    EmailInputFragment().withArgs {
                        putAll(this@EmailBindOrVerifyFragment.arguments)
                    }
                }
            }
        }
        // The view model starts with a null tag, so the first value collected here never dismisses
        // the sheet. Only a successful verifyEmailCode sets a tag.
        launchOnLifecycle {
            viewModels(EmailBindOrVerifyViewModel::class.java, true).dataStateFlow
                .collect(DismissOnInputCollector(this@EmailBindOrVerifyFragment))
        }
    }

    /**
     * Overridden to do nothing with the bottom padding value the base class passes in.
     */
    override fun applyBottomPadding(bottomPadding: Int) = Unit

}
