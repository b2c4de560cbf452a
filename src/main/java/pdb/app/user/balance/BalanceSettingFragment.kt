/*
 * Shows the coin balance screen by wiring the top bar and the balance, recharge and transactions
 * rows to one click handler. When the view is created, it asks the user context to refresh the
 * balance. It then gives the balance row a CoinView, which is fed by a flow pairing the current
 * coin icon link with the coin state. Tapping the balance row refreshes again, recharge opens the
 * buy-coins route, and transactions pushes CoinTransactionsFragment.
 */
package pdb.app.user.balance

import android.os.Bundle
import android.view.View
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import pdb.app.base.router.Router
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserFragment
import pdb.app.common.UserContext
import pdb.app.user.R
import pdb.app.user.databinding.FragmentBalanceSettingBinding
import unnamed.navigateTo
import unnamed.viewBinding

class BalanceSettingFragment : BaseUserFragment<BalanceManagerViewModel>(
    R.layout.fragment_balance_setting,
    BalanceManagerViewModel::class.java,
), View.OnClickListener {

    // The root view may be a StateLayout wrapping the actual content
    private val binding by viewBinding {
        (it.requireView() as? StateLayout)?.findContentChild().let { v ->
            FragmentBalanceSettingBinding.bind(v ?: it.requireView())
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Back finishes the whole hosting activity instead of popping a fragment, unlike the
            // transactions screen.
            pdb.app.base.R.id.nav_back -> activity?.finish()
            R.id.balanceAction -> userContext.refreshBalance()
            R.id.tvRecharge -> Router.showBuyCoins()
            R.id.transactionAction -> navigateTo(CoinTransactionsFragment())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            appTopBar.setClickListener(this@BalanceSettingFragment)
            balanceAction.setOnClickListener(this@BalanceSettingFragment)
            transactionAction.setOnClickListener(this@BalanceSettingFragment)
            tvRecharge.setOnClickListener(this@BalanceSettingFragment)
        }

        // A refresh is requested each time the view is created, not only when the user taps the
        // balance row.
        userContext.refreshBalance()

        // distinctUntilChanged stops config updates that leave the icon link unchanged from
        // emitting again.
        val icon = UserContext.instance().userConfigs().map {
            it.urlConfig?.coinIconLink
        }.distinctUntilChanged()

        val value = UserContext.instance().coinState()

        // combine waits until both flows have emitted once, then emits a new pair whenever either
        // changes.
        val state = icon.combine(value) { link, coins -> Pair(link, coins) }

        binding.balanceAction.setEndView(
            CoinView(requireContext(), state = state)
        )
    }
}
