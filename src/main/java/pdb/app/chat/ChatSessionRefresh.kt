/*
 * Resets the instant chat service with disconnect, then refreshes the view model's session.
 */
package pdb.app.chat

import pdb.app.chat.instant.InstantChatService

suspend fun ChatViewModel.chatSessionRefresh() {
    InstantChatService.reset(disconnect = true)
    refreshSession()
}
