package pdb.app

import pdb.app.common.UserContext

import unnamed.CoroutineScope
import unnamed.collectLatest
import unnamed.filterNotNull

class AppUpdateFlow {
    suspend operator fun invoke(scope: CoroutineScope) {
        UserContext.appUpdateConfigFlowHolder.userConfigsFlow()
            .filterNotNull()
            .appUpdateConfigFlow()
            .collectLatest(AppUpdateCheck()::invoke)        
    }
    
}
