package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pdb.app.base.router.Router
import pdb.app.user.profile.onboarding.ProfileOnboardingSheet

/**
 * ActionRouter's delegate (App sets it at start): it sees each routed event (customize chat, user
 * profile settings) before it is navigated. The profile settings opened from a scene (a click that
 * names where it came from) offer the profile onboarding first (ProfileOnboardingSheet, with the
 * scene and, as "codee", the steps the server says are left) until those steps are done; the
 * sheet's own way to the settings skips this. Every other event opens its screen.
 */
class RouterDelegate : Scaler {
    override fun intercept(navigator: Navigator2): Boolean {
        if (navigator.path != Router.USER_PROFILE_SETTING || navigator.extras.getString("scene") == null || isOnboardingDone()) {
            return false
        }
        val activity = ActivityHolder.current() as? FragmentActivity ?: return false
        activity.lifecycleScope.launch {
            val data = runCatching { refreshOnboardingData(this, true) }.getOrNull()
            if (data == null || data.getRemainingTasks().isEmpty()) {
                navigator.navigate(activity)
            } else {
                ProfileOnboardingSheet().withArgs {
                    putAll(navigator.extras)
                    putParcelable("codee", data)
                }.show(activity.supportFragmentManager, "ProfileOnboardingSheet")
            }
        }
        return true
    }
}
