/*
 * Shows the coin transaction list. On view creation it builds a TransactionsView bound to the view
 * model's transactions state and gives it a rounded background. It sets 12dp side margins and a
 * 32dp top margin, then appends the view as the last child of the binding root. The back button
 * uses navigateBack, so this screen pops rather than finishing the activity.
 */
package pdb.app.user.balance

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserFragment
import pdb.app.user.R
import pdb.app.user.databinding.FragmentCoinTransactionsBinding
import unnamed.DisplayUtils
import unnamed.navigateBack
import unnamed.viewBinding

class CoinTransactionsFragment : BaseUserFragment<BalanceManagerViewModel>(
    R.layout.fragment_coin_transactions,
    BalanceManagerViewModel::class.java,
), View.OnClickListener {

    // The root view may be a StateLayout wrapping the actual content
    private val binding by viewBinding {
        (it.requireView() as? StateLayout)?.findContentChild().let { v ->
            FragmentCoinTransactionsBinding.bind(v ?: it.requireView())
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            pdb.app.base.R.id.nav_back -> navigateBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            appTopBar.setClickListener(this@CoinTransactionsFragment)

            // The view collects viewModel.transactionsState itself, so the list recomposes
            // whenever the view model publishes new info.
            val transactionsView = TransactionsView(requireContext(), transactionsInfo = viewModel.transactionsState)
            transactionsView.setBackgroundResource(pdb.app.base.R.drawable.content_bg_r8)

            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.marginStart = DisplayUtils.dpToPxSystemRounded(12)
            // Copying the start margin keeps both sides equal at the same rounded pixel value.
            layoutParams.marginEnd = layoutParams.marginStart
            layoutParams.topMargin = DisplayUtils.dpToPxSystemRounded(32)

            root.addView(
                transactionsView,
                layoutParams
            )
        }
    }
}
