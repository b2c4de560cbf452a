/*
 * Turns the current user info into onboarding values and keeps only those that
 * OnboardingNeededFlow lets through. For each one, unless the check-in flags or needOnBoarding say
 * to stop, it schedules showOnboardingIfNeeded for the activity's next resume.
 */
package pdb.app

import pdb.app.common.UserContext
import pdb.app.repo.auth.OnBoarding
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import unnamed.doOnResume
import kotlinx.coroutines.flow.filterNotNull

class CheckOnboardingFlow(private val userId: String, private val activity: HomeActivity) {

  suspend fun run() {
    UserOnboardingFlow(
      source = UserContext.current.userInfoFlow,
    )
      .filterNotNull()
      .run { OnboardingNeededFlow(source = this, userId = userId, activity = activity) }
      .buffer(capacity = 1)
      .collectLatest { onboarding ->
        if (OnBoarding.isCheckInOnboardingMatch()) {
          return@collectLatest
        }
        if (OnBoarding.isCheckInShown()) {
          return@collectLatest
        }
        if (onboarding.needOnBoarding(userId).not()) {
          return@collectLatest
        }

        // Because once is true, the callback runs on a single resume, and showOnboardingIfNeeded
        // repeats every check at that time.
        activity.lifecycle.doOnResume(once = true) {
          showOnboardingIfNeeded(userId, onboarding, activity)
        }
      }
  }
}
