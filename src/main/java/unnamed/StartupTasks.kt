package unnamed

import pdb.app.common.UserContext

/** Work the home screen leaves until its first frame is drawn (run from the idle handler). */
object StartupTasks {
    fun onIdle(userContext: UserContext) {
        userContext.refreshBalance()
    }
}
