/*
 * Submits the region-visibility setting for the current user, and discards any exception thrown
 * during submission.
 */
package pdb.app.user.appsetting

import pdb.app.common.UserViewModel
import unnamed.UserSettingUpdate

class ManageCountryViewModel : UserViewModel() {
    fun setRegionShown(shown: Boolean) {
        kotlin.runCatching {
            userContext.settingsUpdater.submit(UserSettingUpdate(userContext.userId, shown))
        }
    }
}
