package pdb.app.onboarding

import androidx.compose.runtime.Composable

// Content passed to setContent of the onboarding activity.
class ActivityComposeContent(private val activity: OnboardingActivity) {
    /**
     * Shows the onboarding screen with the activity's view model and lifecycle.
     */
    @Composable
    fun composeContent() {
        // Reads the view model and lifecycle through the activity on each composition rather than
        // holding them here.
        OnboardingActivity.recomposeScreen(
            activity,
            OnboardingActivity.getOnboardingViewModelStatic(activity),
            activity.lifecycle
        )
    }
}
