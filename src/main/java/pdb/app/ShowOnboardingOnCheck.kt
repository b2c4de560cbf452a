/*
 * Runs a final check before opening OnboardingActivity. It stops if the check-in flags are set, if
 * the user is already done, or if the latest user info has no onboarding that still needs showing.
 * Otherwise it sets the match flag and starts the activity with the given onboarding.
 */
package pdb.app

import android.content.Intent
import pdb.app.common.UserContext
import pdb.app.onboarding.OnboardingActivity
import pdb.app.repo.auth.OnBoarding
import pdb.app.repo.auth.UserOnboarding
import unnamed.Analytics
import unnamed.ErrorHandling.report

fun showOnboardingIfNeeded(
  userId: String,
  onboarding: UserOnboarding,
  activity: HomeActivity
) {
  if (OnBoarding.isCheckInOnboardingMatch() || OnBoarding.isCheckInShown()) {
    return
  }

  if (userId in OnBoarding.onboardingDoneUser) {
    report(RuntimeException("Cancel OnboardingActivity on resume check"))
    return
  }

  // This check uses the current user info rather than the passed value, which was captured before
  // the resume.
  val userInfo = UserContext.current.userInfoFlow.value ?: run {
    report(RuntimeException("Cancel OnboardingActivity on resume check"))
    return
  }
  val onBoardingFromUserInfo = userInfo.onBoarding ?: run {
    report(RuntimeException("Cancel OnboardingActivity on resume check"))
    return
  }
  if (onBoardingFromUserInfo.needOnBoarding(userId).not()) {
    report(RuntimeException("Cancel OnboardingActivity on resume check"))
    return
  }

  // Set before starting the activity, so later calls here and in CheckOnboardingFlow return early.
  OnBoarding.setCheckInOnboardingMatch(true)
  report(RuntimeException("Start OnboardingActivity from UserInfo $onboarding"))
  Analytics.track("onboardingFromMigrate")
  Intent(activity, OnboardingActivity::class.java).apply {
    putExtra("userOnboarding", onboarding)
    putExtra("tag", "fromMigrate")
    putExtra("isNewUser", activity.isNewUser)
  }.also { intent ->
    activity.startActivity(intent)
  }
}
