/*
 * Shows the redirect dialog on the topmost activity and logs an event only when a dialog is
 * actually opened.
 */
package pdb.app.onboarding

import androidx.appcompat.app.AppCompatActivity
import pdb.app.fundation.RedirectToLiteDialog
import unnamed.ActivityStack
import unnamed.AnalyticsTracker

class ShowRedirectDialog {
    suspend operator fun invoke(value: Boolean?) {
        // Nothing happens if there is no top activity or it is not an AppCompatActivity.
        val activity = ActivityStack.topActivity() as? AppCompatActivity ?: return
        val fm = activity.supportFragmentManager
        // The tag check stops repeated true flags from opening a second dialog while one is still
        // attached.
        if (fm.findFragmentByTag("RedirectDownload") == null) {
            AnalyticsTracker.logEvent("showRedirectOnboarding")
            RedirectToLiteDialog().show(fm, "RedirectDownload")
        }
    }
}
