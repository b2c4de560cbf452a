/*
 * Dispatches each event from the onboarding flow to the activity, as a suspend function that takes
 * the event. Single-instance events are matched by equality and event classes by type, in order.
 * Anything unmatched only dismisses the loading dialog. Several branches finish the activity and
 * route elsewhere, so this decides where the user lands once onboarding ends.
 */
package pdb.app.onboarding

import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.repo.auth.OnBoarding
import unnamed.AgeConfirm
import unnamed.AgeInfo
import unnamed.AnalyticsTracker as Analytics
import unnamed.BlockAlertEvent
import unnamed.ErrorHandling
import unnamed.EventBus
import unnamed.HappyBubbleTooShort
import unnamed.OnboardingCompleted
import unnamed.OnboardingCompletedEvent
import unnamed.ReloginRequired
import unnamed.SendBubbleFailed

// Reacts to the events emitted by the onboarding view model.
class ActivityEventHandler(private val activity: OnboardingActivity) : suspend (AgeInfo) -> Unit {
    override suspend operator fun invoke(event: AgeInfo) {
        when {
            // Onboarding finished: go home or mark the session, notify and close
            event == OnboardingCompleted -> {
                val userContext = UserContext.Companion
                val user = userContext.currentAccount()
                // With no current account the user is sent home. With an account, only the
                // session's onboarding flag is set and no route is started here.
                if (user == null) {
                    Router.toHome()
                } else {
                    userContext.session().setOnboardingDone(true)
                }
                EventBus.post(OnboardingCompletedEvent(userContext.userId()))
                activity.finish()
                // The same user id posted in the event above is also added to the onboarding-done
                // collection.
                val onboardingMatrix = OnBoarding.onboardingDoneUser
                val userId = userContext.userId()
                onboardingMatrix.add(userId)
                ErrorHandling.report(RuntimeException("OnboardingDone"))
            }

            event is AgeConfirm -> {
                activity.showAgeConfirm(event)
                activity.dismissLoadingDialog()
            }

            event == BlockAlertEvent -> {
                activity.showBlockAlert()
            }

            event is ReloginRequired -> {
                Analytics.log("restLoginByAuth")
                activity.finish()
                // Sign-out runs after finish but before routing. Any failure is swallowed, so the
                // login route still opens with the auth result code.
                try {
                    UserContext.Companion.session().signOut()
                } catch (e: Throwable) { /* sign-out failures are ignored */ }
                Router.toLogin(event.authResult.code)
            }

            event is SendBubbleFailed -> {
                activity.dismissLoadingDialog()
                activity.showBubbleRatingBad()
            }

            event is HappyBubbleTooShort -> {
                activity.showBubbleTooShort()
            }

            else -> {
                activity.dismissLoadingDialog()
            }
        }
    }
}
