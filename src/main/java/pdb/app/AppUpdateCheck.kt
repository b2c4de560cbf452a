/*
 * Runs an app update check for one config through AppUpdateChecker.fetchAndShowUpdate.
 */
package pdb.app

import pdb.app.common.update.AppUpdateChecker
import pdb.app.network.AppUpdateConfig

class AppUpdateCheck {
    suspend operator fun invoke(config: AppUpdateConfig) {
        AppUpdateChecker.fetchAndShowUpdate(config)
    }
}
