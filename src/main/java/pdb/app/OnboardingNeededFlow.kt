/*
 * Passes on only the onboarding values that this user still needs and whose user is not in
 * onboardingDoneUser. A value that is not needed can instead be applied straight to the activity.
 */
package pdb.app

import pdb.app.common.ChatCompatibilityUtils
import pdb.app.repo.auth.OnBoarding
import pdb.app.repo.auth.UserOnboarding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MmkvStore.INSTANCE as MmkvStore

class OnboardingNeededFlow(
  private val source: Flow<UserOnboarding>,
  private val userId: String,
  private val activity: HomeActivity
) : Flow<UserOnboarding> {
  override suspend fun collect(collector: FlowCollector<UserOnboarding>) {
    source.collect { userOnboarding ->
      val currentUserOnboarding = userOnboarding
      val needUserOnboarding = currentUserOnboarding.needOnBoarding(userId)
      // Applied only when neither the check-in flag nor either intro flag, the per-user key or the
      // global key, records it as shown.
      if (!needUserOnboarding &&
        !OnBoarding.isCheckInShown() &&
        !MmkvStore.getBoolean(ChatCompatibilityUtils.appendUserId("isIntroShown")) &&
        !MmkvStore.getBoolean("isIntroShown")
      ) {
        activity.applyOnboarding(currentUserOnboarding)
      }
      if (!needUserOnboarding || userId in OnBoarding.onboardingDoneUser) {
        return@collect
      }
      collector.emit(currentUserOnboarding)
    }
  }
}
