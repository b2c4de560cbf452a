/*
 * Shows the redirect dialog on the home activity unless one is already present, and tracks each
 * time it is shown.
 */
package pdb.app

import pdb.app.fundation.RedirectToLiteDialog

import unnamed.AnalyticsTracker

class RedirectDialogShower(private val activity: HomeActivity) {
    suspend operator fun invoke(b: Boolean) {
        val dialogFragment =
            activity.supportFragmentManager.findFragmentByTag("RedirectDownload")
        // The tag lookup stops duplicate dialogs from stacking, because show uses the same tag.
        if (dialogFragment == null) {
            AnalyticsTracker.track("showRedirectOnHome")
            RedirectToLiteDialog().show(activity.supportFragmentManager, "RedirectDownload")
        }
    }
}
