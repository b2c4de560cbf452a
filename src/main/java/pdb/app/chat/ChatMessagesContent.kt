package pdb.app.chat

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.models.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import pdb.app.common.UserContext
import unnamed.ChatScreenState
import unnamed.MessageModel
import unnamed.MessageState
import unnamed.isAudio
import unnamed.isDeleted
import unnamed.isImage
import unnamed.isLinkAttachment

/**
 * The chat's messages, oldest first, the user's own at the end side, each drawn by its kind
 * ([MessageItem]) in the bubble styles of [ChatViewModel.chatScreenLiveData]. The list goes to the newest
 * message as it comes and whenever the fragment asks ([ChatFragment.recomposeTrigger]), and to the
 * message of [scrollTarget]; [scrollToBottom] tells whether newer messages lie below. A tap and a
 * long press go to the fragment, whose message menu shows under the message.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChatMessagesContent(scrollToBottom: MutableStateFlow<Boolean>, fragment: ChatFragment, scrollTarget: Flow<String?>) {
    val viewModel = fragment.viewModel
    val messages by viewModel.messageListState.collectAsState()
    val trigger by fragment.recomposeTrigger.collectAsState()
    val target by scrollTarget.collectAsState(null)
    val menu by viewModel.menuState.observeAsState()
    val extra by viewModel.uiState.collectAsState()
    val screen by viewModel.chatScreenLiveData().observeAsState()
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // The rows as the list's model: a new translation (a new token) makes them again.
    val rows = remember(messages, extra.updateToken) { messages.map { messageItemOf(it, viewModel.translations[it.id]) } }
    LaunchedEffect(trigger, messages.size) {
        if (messages.isNotEmpty()) listState.scrollToItem(messages.lastIndex)
    }
    LaunchedEffect(target, messages) {
        val index = messages.indexOfFirst { it.id == target }
        if (index >= 0) listState.scrollToItem(index)
    }
    LaunchedEffect(listState) {
        snapshotFlow { listState.canScrollForward }.collect { scrollToBottom.value = it }
    }
    LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
        items(rows, key = { it.message.id }) { item ->
            val message = item.message
            val row = this
            val translateState = remember { mutableStateOf<MessageState?>(null) }
            Box(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 2.dp).combinedClickable(
                    onClick = { fragment.onMessageClick(item) },
                    onLongClick = { fragment.showMessageMenu(item, fragment.binding.msgList) },
                ),
                contentAlignment = if (item.isOwn) Alignment.CenterEnd else Alignment.CenterStart,
            ) {
                key(extra.updateToken) {
                    MessageItem(item, translateState, screen ?: ChatScreenState(), fragment, scope, rows, listState)(row, currentComposer, 0)
                }
                val items = menu?.items?.takeIf { menu?.messageId == message.id }
                DropdownMenu(expanded = items != null, onDismissRequest = fragment::clearMessageMenu) {
                    items?.forEach { action ->
                        DropdownMenuItem(text = { Text(action.text) }, onClick = {
                            fragment.clearMessageMenu()
                            fragment.onMessageMenuItemClick(action, item)
                        })
                    }
                }
            }
        }
    }
}

/** The list row of [message] with its [translation]; its view type as the message list counts them (0 text ... 5 award). */
private fun messageItemOf(message: Message, translation: String?): MessageModel.MessageItem {
    val customType = message.extraData["customType"] as? String
    val type = when {
        message.isDeleted() -> 0
        customType == "awardMessage" -> 5
        customType == "musicTrack" -> 4
        customType == "groupChatInvitation" -> 2147483637
        message.attachments.any { it.isLinkAttachment() } -> 2
        message.attachments.any { it.isAudio() } -> 3
        message.attachments.any { it.isImage() } -> 1
        else -> 0
    }
    val isMine = UserContext.isCurrentUser(message.user.id)
    return MessageModel.MessageItem(message, isMine, true, type, null, null, message.syncStatus, 0, false, !isMine,
        translation != null, translation, null, false, null)
}
