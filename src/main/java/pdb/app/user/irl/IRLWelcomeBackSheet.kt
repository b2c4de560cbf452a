/*
 * Shows a welcome-back bottom sheet for the IRL feature, limited by a timestamp in the key-value
 * store and by two user-config flags. maybeShow checks the timestamp and that the fragment manager
 * has not saved its state, then launches a coroutine that waits for the first config emission with
 * both flags set and shows the sheet through doOnResume. Showing the sheet records the current
 * time, which starts the next weekly window. Its Compose content tracks a click and dismisses the
 * sheet.
 */
package pdb.app.user.irl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.UserContext
import unnamed.AnalyticsTracker as Analytics
import unnamed.MmkvStore.INSTANCE as NDataStore
import unnamed.WelcomeBackScreen
import unnamed.doOnResume

class IRLWelcomeBackSheet: BaseBottomSheetDialogFragment(cancelable = true) {
    companion object {
        /**
         * Returns the launched job, or null when the weekly window or a saved fragment-manager
         * state blocks showing.
         */
        fun maybeShow(lifecycle: Lifecycle, fm: FragmentManager): Job? {
            // Shown at most once a week (604800000 ms)
            if (!fm.isStateSaved && System.currentTimeMillis() - NDataStore.getLong("IRLWBBoostTime") > 604800000L) {
                return lifecycle.coroutineScope.launch {
                    UserContext.current().userConfigs()
                        .map {
                            // A null flag or null settings counts as false, so the sheet waits for
                            // a config where both are true.
                            it.irlWelcomeBack == true && it.irlSettings?.enable == true
                        }
                        .filter { it }
                        .take(1)
                        .collectLatest {
                            lifecycle.doOnResume(true) {
                                showSheet(fm)
                            }
                        }
                }
            }
            return null
        }

        private fun showSheet(manager: FragmentManager) {
            return IRLWelcomeBackSheet().show(manager, "IRLWelcomeBackSheet")
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                WelcomeBackScreen {
                    Analytics.track("irlWelcomeBackClick")
                    // Dismissing while allowing state loss lets the tap close the sheet even after
                    // the fragment manager has saved its state.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.track("irlWelcomeBackShow")
        // The time is saved only when the view is created, so the week is counted from when the
        // sheet actually appeared.
        NDataStore.putLong("IRLWBBoostTime", System.currentTimeMillis())
    }

    override fun applyBottomPadding(bottomPadding: Int) {

    }
}
