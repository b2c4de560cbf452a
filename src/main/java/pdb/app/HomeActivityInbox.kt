/*
 * Loads inbox chats once, after the chat connection flow first emits.
 */
package pdb.app

import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.take
import pdb.app.inbox.InboxChatsViewModel
import unnamed.ChatManager

suspend fun HomeActivity.loadInbox() {
    // take(1) stops collecting after that first value, so loadChats runs a single time.
    ChatManager.observeConnectionFlow().take(1)
        .collectLatest {
            val model =
                ViewModelProvider(this)[InboxChatsViewModel::class.java]
            model.loadChats(this)
        }
}
