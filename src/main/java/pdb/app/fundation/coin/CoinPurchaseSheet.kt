/*
 * Shows a bottom sheet whose content is a Compose-backed CoinPurchaseView bound to the view
 * model's state flow. onCreateView supplies an empty container with the sheet background.
 * onViewCreated inserts the content view, wires its four callbacks and expands the sheet. The
 * handlers pass each user action on to the fragment-scoped view model.
 */
package pdb.app.fundation.coin

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pdb.app.base.R
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import unnamed.Analytics
import unnamed.CoinItem
import unnamed.setSize

class CoinPurchaseSheet : BaseBottomSheetDialogFragment(false, true) {

    private val viewModel: CoinPurchaseViewModel by viewModels()

    override fun applyBottomPadding(bottomPadding: Int) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = FrameLayout(requireContext()).apply {
            setBackgroundResource(R.drawable.bg_sheet)
        }
        view.setSize(-1, -2)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast holds because onCreateView always returns a FrameLayout.
        val layout = view as FrameLayout
        val content = CoinPurchaseView(requireContext(), coinInfo = viewModel.state())
        // Callbacks are assigned before the view is attached, so they are already set when its
        // content is first composed.
        content.onSyncClick = {
            handleSyncClick()
        }
        content.onProductClick = {
            handleProductClick(it)
        }
        content.onRechargeClick = {
            handleRechargeClick(it)
        }
        content.onErrorRetryClick = {
            handleErrorRetry()
        }
        layout.addView(
            content,
            FrameLayout.LayoutParams(-1, -2).apply {
                gravity = Gravity.CENTER
            }
        )
        // Opens fully expanded and, with skipCollapsed, goes straight to hidden when dragged down
        // instead of stopping at a collapsed height.
        this.behavior?.let {
            it.skipCollapsed = true
            it.state = BottomSheetBehavior.STATE_EXPANDED
        }

        viewModel.observe(requireContext(), viewLifecycleOwner)
    }

    private fun handleSyncClick() {
        viewModel.initialize()
    }

    private fun handleProductClick(coinInfo: CoinItem) {
        viewModel.selectProduct(coinInfo)
    }

    private fun handleRechargeClick(productId: String) {
        // The analytics event is recorded before the billing flow starts, so it counts taps on a
        // product rather than completed purchases.
        Analytics.track("coinPurchase") {
            putString("product", productId)
        }
        viewModel.launchBillingFlow(productId)
    }

    private fun handleErrorRetry() {
        viewModel.loadProducts(true)
    }
}
