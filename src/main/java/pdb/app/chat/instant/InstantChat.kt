package pdb.app.chat.instant

import kotlinx.coroutines.launch
import pdb.app.common.UserContext
import unnamed.AppScope
import unnamed.ChatManager
import unnamed.Logger

/** Keeps the signed-in user's chat connection up for instant chat. */
object InstantChat {
    /** Connects [userContext]'s user to the chat client when not connected, then sets up instant chat. */
    fun ensureConnected(userContext: UserContext) {
        if (ChatManager.isActive()) return
        AppScope.launch {
            runCatching {
                ChatManager.initClientDefault()
                InstantChatService.setup()
            }.onFailure { Logger.logError("InstantChat", it) }
        }
    }
}
