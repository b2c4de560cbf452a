/*
 * Shows a bottom sheet that asks the user to reveal a blurred item identified by the "cid"
 * argument, offering to watch an ad, buy premium or cancel. onCreateView supplies an empty
 * full-size FrameLayout. onViewCreated fills it with a RequestBlurActionView driven by the view
 * model's blurStateFlow, links the ad controller's lifecycle callbacks through a local
 * adActionClicked flag, and starts the blur request. The sheet dismisses itself once the ad load
 * state becomes RESET.
 */
package pdb.app.chat

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showMessage
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumViewRequest
import pdb.app.chat.widgets.RequestBlurActionView
import pdb.app.common.track.Track
import unnamed.AdSessionManager
import unnamed.LifecycleHolder
import unnamed.LoadState
import unnamed.launchInLifecycle
import unnamed.setSize
import unnamed.withAlpha

class RequestBlurActionSheet : BaseBottomSheetDialogFragment() {
    private val viewModel: RequestBlurActionViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The container starts empty; the action view is added to it in onViewCreated.
        return FrameLayout(requireContext()).apply { setSize(MATCH_PARENT, MATCH_PARENT) }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.navigationBarColor =
            Color.BLACK.withAlpha(0.01f)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val containerView    = view as FrameLayout
        val cid              = requireArguments().getString("cid")
        // Without a cid nothing is requested or added, so the sheet stays open with an empty
        // container.
        if (cid == null) {
            AppToast.showMessage("Unknown coin type")
            return
        }
        val requestBlurView  = RequestBlurActionView(requireContext(), stateFlow = viewModel.blurStateFlow)
        // Shared by the lifecycle callbacks and the ad click handler, so ad returns not started
        // from this sheet do not unlock this cid.
        var adActionClicked = false
        AdSessionManager.controller()?.prepare()
        // The first callback handles the ad return only if the ad was started here, and reports
        // that flag. The second clears the flag before unlocking cid, so one ad view cannot unlock
        // it twice.
        AdSessionManager.controller()?.registerLifecycle(
            LifecycleHolder(
                viewLifecycleOwner.lifecycle,
                {
                    // Only react when the user started the ad from this sheet
                    if (adActionClicked) {
                        AdSessionManager.controller()?.handleAdReturn()
                    }
                    adActionClicked
                },
                {
                    adActionClicked = false
                    viewModel.unlockCid(cid)
                },
            )
        )
        requestBlurView.onAdActionClick = {
            adActionClicked = true
            launchInLifecycle {
                // Copies each ad controller state into the view model, and the view reads it back
                // through blurStateFlow.
                AdSessionManager.controller()?.stateFlow()?.collectLatest {
                    viewModel.setBlurActionState(it)
                }
            }
            context?.let { AdSessionManager.start(it) }
            AdSessionManager.controller()?.show(viewLifecycleOwner.lifecycle)
        }
        // The billing fragment goes on the parent manager, so it stays up after this sheet is
        // dismissed.
        requestBlurView.onByPremiumClick = {
            BillingSubscriberFragment.show(parentFragmentManager, PremiumViewRequest())
            dismissAllowingStateLoss()
            Track.trackPremiumShow("reveal_request_received")
        }
        requestBlurView.onCancelClick = { dismissAllowingStateLoss() }
        containerView.addView(
            requestBlurView,
            FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).also {
                it.gravity = Gravity.CENTER
            }
        )
        behavior?.apply {
            u0(true)
            b(3)
        }
        // The request is made after the view is attached, so the view sees its result on the same
        // flow.
        viewModel.requestBlur(cid)
        launchInLifecycle {
            viewModel.blurStateFlow.collectLatest {
                // Only a RESET ad load state closes the sheet; a null state is ignored.
                if (it?.adActionLoadState == LoadState.RESET) {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    companion object
}
