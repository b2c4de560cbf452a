/*
 * Opens the onboarding activity from the home activity and passes the user's onboarding data and
 * the new-user flag as extras. Before it does, it records an analytics event and reports an
 * exception for diagnostics. The launch goes through startActivityLogged, which writes a log line
 * and skips a null intent.
 */
package pdb.app

import android.content.Context
import android.content.Intent

import com.safedk.android.utils.Logger

import pdb.app.onboarding.OnboardingActivity
import pdb.app.onboarding.api.OnboardingConfigs
import pdb.app.repo.auth.UserOnboarding

import unnamed.AnalyticsTracker
import unnamed.ErrorHandling

class OnboardingLauncer(
    private val activity: HomeActivity,
    private val userOnboarding: UserOnboarding
) {
    operator suspend fun invoke(configs: OnboardingConfigs){
        AnalyticsTracker.track("showOnboardingIntro")
        // The exception is only reported and not thrown, so the launch still goes ahead.
        ErrorHandling.report(RuntimeException("Start OnboardingActivity by intro pages"))
        startActivityLogged(activity, Intent(activity, OnboardingActivity::class.java).apply {
            putExtra("userOnboarding", userOnboarding)
            putExtra("isNewUser", activity.isNewUser)
        })
    }

    companion object {
        // Logs the call, then starts the activity unless the intent is missing
        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            // This line is written before the null check, so it is logged even when nothing
            // starts.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
