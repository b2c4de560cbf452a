package unnamed

import pdb.app.common.UserContext

/** Loads what the home tabs are built from (the user's configs) before the user opens them. */
object HomeTabsPreloader {
    suspend fun preload(uid: String) {
        UserContext.instanceOrNull()?.takeIf { it.userId == uid }?.refreshConfigs(false)
    }
}
