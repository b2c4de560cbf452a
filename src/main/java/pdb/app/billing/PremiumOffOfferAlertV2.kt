/*
 * Shows a premium discount offer as a bottom sheet. A full-size FrameLayout is created, and when
 * the view is created a PremiumOffOfferViewV2 is added to it and given the PremiumOffOfferState
 * read from the arguments. Each of the view's callbacks dismisses the sheet. The host sets
 * selectedOffer and premiumClickHandler, and both are cleared when the view is destroyed. Show and
 * click events are tracked with the offer id.
 */
package pdb.app.billing

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import pdb.app.base.R
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import unnamed.Product
import unnamed.getColorCompat
import unnamed.setSize
import unnamed.track
import unnamed.withAlpha

class PremiumOffOfferAlertV2 : BaseBottomSheetDialogFragment() {
    var selectedOffer: Product? = null
    var premiumClickHandler: ((Product) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = FrameLayout(requireContext())
        view.setSize(width = -1, height = -1)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing these stops the fragment from holding the host's lambda or product after its
        // view is gone.
        premiumClickHandler = null
        selectedOffer = null
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            navigationBarColor = withAlpha(getColorCompat(R.color.content_bg), 0.01F)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view as FrameLayout

        // If no state is stored under this key, the sheet stays empty and nothing is tracked.
        val state = requireArguments().getParcelable<PremiumOffOfferState>("codee") ?: return

        val offerView = PremiumOffOfferViewV2(context = requireContext()).apply {
            onPremiumClick = {
                selectedOffer?.let { premiumClickHandler?.invoke(it) }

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
        view.addView(offerView, FrameLayout.LayoutParams(-1, -2).apply {
            gravity = Gravity.CENTER
        })

        getBehavior()?.run {
            isSkipCollapsed = true

            this.state = 3
        }

        track("offerShow") {
            putString("offer", state.offerId)
        }

        // The state is assigned last, after the callbacks are wired and the view is attached.
        offerView.state.value = state
    }

    companion object
}
