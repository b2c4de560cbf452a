/*
 * Shows a bottom sheet that hosts a SearchPremiumView and routes its three buttons. The main
 * action opens the premium purchase flow, the second action runs the caller's callback and then
 * closes the sheet, and cancel only closes it. onCreateView returns an empty FrameLayout that
 * onViewCreated fills. Callers set the callback through setOnDismissCallback, and it is cleared
 * when the view is destroyed.
 */
package pdb.app.fundation.premium

import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumPowerPDBServer
import pdb.app.common.track.Track
import pdb.app.fundation.coin.SearchPremiumView
import unnamed.setSize
import unnamed.withAlpha

class PremiumAdvanceSearchSheet : BaseBottomSheetDialogFragment() {

    // Invoked by the secondary action right before the sheet is dismissed.
    private var onDismissCallback: (() -> Unit)? = null

    /**
     * The callback is kept only until onDestroyView, so callers must set it again for each new
     * view.
     */
    fun setOnDismissCallback(callback: (() -> Unit)?) {
        onDismissCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is an empty full-size FrameLayout, and the cast in onViewCreated depends on
        // this type.
        return FrameLayout(requireContext()).apply {
            setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the lambda here stops the fragment from holding on to caller objects after its
        // view is gone.
        onDismissCallback = null
    }

    override fun onStart() {
        super.onStart()
        // Almost transparent navigation bar
        dialog?.window?.apply {
            navigationBarColor = Color.BLACK.withAlpha(0.01f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view as FrameLayout).apply {
            addView(
                SearchPremiumView(requireContext()).apply {
                    onMainActionClick = {
                        startPremiumPurchase()
                    }
                    onSecondActionClick = {
                        dismissWithCallback()
                    }
                    onCancelClick = {
                        dismissSheet()
                    }
                },
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).also {
                    it.gravity = Gravity.CENTER
                }
            )
        }

        // With skipCollapsed set and the state set to expanded, the sheet opens fully and a
        // downward drag hides it instead of stopping at a peek height.
        behavior?.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun startPremiumPurchase() {
        // The purchase sheet is shown on the parent's fragment manager and this sheet is not
        // dismissed, so both stay open.
        BillingSubscriberFragment.show(parentFragmentManager, PremiumPowerPDBServer())
        Track.trackPremiumShow("advance_search")
    }

    private fun dismissWithCallback() {
        // The callback runs before dismissal, while the fragment is still attached; the cancel
        // path skips it.
        onDismissCallback?.invoke()
        // dismissAllowingStateLoss does not throw if the host state has already been saved.
        dismissAllowingStateLoss()
    }

    private fun dismissSheet() {
        dismissAllowingStateLoss()
    }
}
