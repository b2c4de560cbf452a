/*
 * Lets the user pick a birth year on a wheel and confirm it in a dialog before it is saved.
 * onViewCreated fills the wheel and starts collecting the view model's state. The top bar's
 * confirm button opens a dialog, and that dialog's OK button calls saveBirthYear. Each state
 * update then turns the button's loading spinner on or off. A success shows a toast and leaves the
 * screen, either by finishing BirthConfirmActivity or by navigating back.
 */
package pdb.app.im.birth

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import java.util.Calendar
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import pdb.app.base.R
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.base.wigets.LoadingTextView
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.R.layout
import pdb.app.wording.R.string
import unnamed.CommonDialog
import unnamed.LoadState
import unnamed.ResultState2 as ResultState
import unnamed.ViewBindingDelegate
import unnamed.catchErrors
import unnamed.launchInLifecycle
import unnamed.navigateBack

class BirthConfirmFragmentFragment : BaseUserNoStateFragment<BirthConfirmViewModel>(
    layoutResId = layout.fragment_birth_confirm,
    vmClass = BirthConfirmViewModel::class.java,
), View.OnClickListener {
    private val binding by ViewBindingDelegate(BindingFactory())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appTopBar.setClickListener(this)
        val bLoading = binding.appTopBar.addLoadingTextButton(R.id.appTopBarConfirm, this.getString(string.common_confirm))
        val defaultYear = Calendar.getInstance()[Calendar.YEAR]
        // The range runs oldest first from 113 to 13 years before the current year, so if the
        // current year is Y it covers Y-113 through Y-13, which is 101 entries.
        val items = (defaultYear - 113..defaultYear - 13).map { YearItem(it) }
        binding.birthWheel.setEntries(items)
        // The wheel starts on the last entry, the youngest allowed age of 13, with no animation.
        binding.birthWheel.scrollToIndex(items.size - 1, false)

        launchInLifecycle {
            val collector = StateCollector(lifecycle, bLoading, this@BirthConfirmFragmentFragment)
            viewModel.stateFlow.onEach(collector::collect).catchErrors().collect()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.nav_back -> finishScreen()
            R.id.appTopBarConfirm -> {
                // The year is read back from the selected item's text. With no selection the click
                // does nothing and no dialog opens.
                val birthYear = binding.birthWheel.currentItem?.text?.toString()?.toInt() ?: return
                val currentYear = Calendar.getInstance()[Calendar.YEAR]
                // The title shows the age as the current year minus the picked year, so picking
                // Y-20 in year Y shows 20.
                val dialog = CommonDialog(
                    context = requireContext(),
                    title = getString(string.birth_confirm_alert_title, currentYear - birthYear),
                    content = getString(string.birth_config_alert_content),
                    buttonListener = { onClick ->
                        when (onClick.id) {
                            // Only the OK id saves. The Change button's id matches no branch, so
                            // pressing it saves nothing.
                            R.id.common_ok -> viewModel.saveBirthYear(birthYear)
                        }
                    },
                ).setButtons(
                    listOf(
                        CommonDialog.DialogButton(
                            id = R.id.common_cancel,
                            text = getString(string.common_Change),
                        ),
                        CommonDialog.DialogButton(
                            id = R.id.common_ok,
                            text = getString(string.common_confirm),
                        ),
                    )
                )
                dialog.show()
            }
        }
    }

    private fun finishScreen() {
        when (activity) {
            is BirthConfirmActivity -> activity?.finish()
            else -> navigateBack()
        }
    }

    /**
     * Reacts to each state the view model emits. It ignores states once the lifecycle is
     * DESTROYED, so the button and the fragment are not touched after teardown.
     */
    private class StateCollector(
        private val lifecycle: Lifecycle,
        private val btnConfirm: LoadingTextView,
        private val fragment: BirthConfirmFragmentFragment,
    ) {

        suspend fun collect(state: ResultState<*>) {
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
            // Any state other than LOADING clears the spinner, errors included, so the user can
            // try again.
            btnConfirm.setLoading(state.state == LoadState.LOADING)
            if (state.state == LoadState.SUCCESS) {
                AppToast.show(string.common_succes)
                fragment.finishScreen()
            }
        }
    }
}
