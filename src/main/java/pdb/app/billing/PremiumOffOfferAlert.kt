/*
 * Shows a timed offer as a bottom sheet that opens fully expanded over a transparent window. The
 * caller sets stateHolder and onOfferAction and passes a PremiumOffOfferState under argument key
 * "codee". onViewCreated builds a PremiumOffOfferView and wires its premium, miss-out and
 * countdown-end callbacks to dismiss the sheet. It then logs the show event and pushes the state
 * into the view. Both caller fields are cleared when the view is destroyed.
 */
package pdb.app.billing

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pdb.app.base.R
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import unnamed.Product
import unnamed.resolveColor
import unnamed.setSize
import unnamed.track
import unnamed.withAlpha

class PremiumOffOfferAlert : BaseBottomSheetDialogFragment() {
    var stateHolder: Product? = null
    var onOfferAction: ((Product) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FrameLayout(requireContext()).apply { setSize(MATCH_PARENT, MATCH_PARENT) }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these stops the sheet from holding the product and callback past its view; a
        // recreated view needs them set again.
        onOfferAction = null
        stateHolder = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { d ->
            d.window?.let { w ->
                w.setBackgroundDrawableResource(android.R.color.transparent)
                // Colours the navigation bar with the content background at 1% alpha.
                w.navigationBarColor = resolveColor(R.color.content_bg).withAlpha(0.01f)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view as FrameLayout

        // Without a parcelled state under "codee", nothing is added and the sheet stays empty.
        val state = requireArguments().getParcelable<PremiumOffOfferState>("codee") ?: return

        val offView = PremiumOffOfferView(requireContext()).apply {
            // The action fires only when both a product and a callback are set, while the click is
            // still tracked and the sheet is still dismissed.
            onPremiumClick = {
                stateHolder?.let { onOfferAction?.invoke(it) }
                track("offerClick") {
                    putString("offer", state.offerId)
                }
                dismissAllowingStateLoss()
            }
            onMissOutClick = {
                dismissAllowingStateLoss()
            }
            onCountDownEnd = {
                dismissAllowingStateLoss()
            }
        }
        view.addView(offView, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        })
        // Opens fully expanded and skips the collapsed state when the sheet is dragged down.
        getBehavior()?.let {
            it.isSkipCollapsed = true
            it.state = BottomSheetBehavior.STATE_EXPANDED
        }
        track("offerShow") {
            putString("offer", state.offerId)
        }
        // The state is assigned last, after the view is attached and all callbacks are wired.
        offView.state.value = state
    }

    companion object
}
