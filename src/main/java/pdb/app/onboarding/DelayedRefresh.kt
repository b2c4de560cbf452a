package pdb.app.onboarding

import kotlinx.coroutines.delay

/**
 * Waits one second, then calls [OnboardingViewModel.refresh].
 */
internal suspend fun DelayedRefresh(viewModel: OnboardingViewModel) {
    // Suspends without blocking; cancelling the caller skips the refresh.
    delay(1000)
    viewModel.refresh()
}
