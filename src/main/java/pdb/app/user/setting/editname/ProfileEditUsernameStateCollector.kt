/*
 * Reacts to username save states. LOADING puts the confirm button into loading. ERROR reveals the
 * three limit hint views before loading is cleared, and nothing here hides them again. SUCCESS
 * clears loading and pops the fragment off the back stack. If the fragment came from onboarding,
 * it logs an analytics event first.
 */
package pdb.app.user.setting.editname

import android.view.View
import pdb.app.base.wigets.LoadingTextView
import pdb.app.user.setting.editname.ProfileEditUsernameFragment.Companion.bindingOf
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AnalyticsTracker
import unnamed.LoadState

class ProfileEditUsernameStateCollector(
    val confirmButton: LoadingTextView,
    val fragment: ProfileEditUsernameFragment
) : FlowCollector<LoadState> {
    override suspend fun emit(value: LoadState) {
        when (value) {
            LoadState.LOADING -> {
                confirmButton.setLoading(true)
            }
            else -> {
                // Every non-LOADING state clears loading, but only ERROR touches the hint views.
                if (value == LoadState.ERROR) {
                    fragment.bindingOf().tvLetterLimit.visibility = View.VISIBLE
                    fragment.bindingOf().tvTypeLimit.visibility = View.VISIBLE
                    fragment.bindingOf().tvChoose.visibility = View.VISIBLE
                }
                confirmButton.setLoading(false)
                if (value == LoadState.SUCCESS) {
                    // Missing arguments or a missing key both count as false, so the event is
                    // logged only for an explicit true.
                    if (fragment.arguments?.getBoolean("OnBoarding") == true) {
                        AnalyticsTracker.logEvent("changeNameDone")
                    }
                    fragment.parentFragmentManager.popBackStack()
                }
            }
        }
    }
}
