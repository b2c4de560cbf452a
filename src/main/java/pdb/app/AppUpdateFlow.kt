/*
 * Watches the current user's configs and runs an update check for each non-null update config.
 */
package pdb.app

import pdb.app.common.UserContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class AppUpdateFlow {
    suspend operator fun invoke(scope: CoroutineScope) {
        UserContext.current.userConfigsFlow()
            .filterNotNull()
            .appUpdateConfigFlow()
            .collectLatest(AppUpdateCheck()::invoke)        
    }
    
}
