package pdb.app.chat

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.state.watchChannelAsState
import io.getstream.result.call.Call
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.im.api.ChatIntentData
import pdb.app.im.api.GroupChatApi
import pdb.app.im.api.IMAPI
import unnamed.ApiClientProvider
import unnamed.ChannelEvent
import unnamed.ChatChannelState
import unnamed.ChatManager
import unnamed.ChatScreenState
import unnamed.ChatType
import unnamed.ChatUiState
import unnamed.Logger
import unnamed.TypingState

/**
 * The chat screen's model: the chat it was opened for ([ChatIntentData]), its channel on the chat
 * client with the channel's messages, the message being replied to, the typing state and the
 * screen's updates; it sends the user's messages to the channel.
 */
@OptIn(ExperimentalCoroutinesApi::class)
open class ChatViewModel : UserViewModel() {

    /** The chat this screen was opened for. */
    var intentData: ChatIntentData? = null
        private set

    val chatType = MutableStateFlow<ChatType?>(null)

    fun chatMode(): StateFlow<ChatType?> = chatType

    val groupId: String?
        @JvmName("groupIdValue") get() = intentData?.groupID?.takeIf { it.isNotEmpty() } ?: channelState.value?.groupId()

    fun getGroupId(): String? = groupId

    private val mutableChannelState = MutableStateFlow<ChatChannelState?>(null)

    /** The open channel, once the chat client has it. */
    val channelState: StateFlow<ChatChannelState?> = mutableChannelState

    fun getCurrentChannelState(): StateFlow<ChatChannelState?> = channelState

    /** The channel's messages, oldest first. */
    val messageListState: StateFlow<List<Message>> = mutableChannelState
        .flatMapLatest { it?.messages ?: flowOf(emptyList()) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The message the next one replies to. */
    var replyMessage: Message? = null

    /** Translations of messages, by message id. */
    val translations = HashMap<String, String?>()

    private val chatUi = MutableStateFlow(ChatUiState())

    /** The latest update of the screen. */
    val chatUiFlow: StateFlow<ChatUiState> = chatUi

    /** Whether the chat is loading. */
    val loadingState = MutableStateFlow(false)

    private val chatScreen = MutableLiveData<ChatScreenState?>(ChatScreenState())

    private val typingState = MutableStateFlow(TypingState())

    val typingStateFlow: StateFlow<TypingState> = typingState

    val isProUser: Boolean
        get() = UserContext.isPro()

    val imApi: IMAPI by lazy { ApiClientProvider.retrofit().create(IMAPI::class.java) }

    val groupChatApi: GroupChatApi by lazy { ApiClientProvider.retrofit().create(GroupChatApi::class.java) }

    fun createImApi(): GroupChatApi = groupChatApi

    fun chatScreenLiveData(): MutableLiveData<ChatScreenState?> = chatScreen

    fun updateChatUi(block: (ChatUiState) -> ChatUiState) {
        chatUi.value = block(chatUi.value)
    }

    fun updateChatUiState(block: (ChatUiState) -> ChatUiState) = updateChatUi(block)

    fun updateTypingState(block: (TypingState) -> TypingState) {
        typingState.value = block(typingState.value)
    }

    /** Opens the chat of [data]: connects the user's chat and watches the channel. */
    fun openChat(data: ChatIntentData) {
        intentData = data
        chatType.value = data.resolveProviderChatType()
        viewModelScope.launch { watch(data.channelKey) }
    }

    /** Opens the channel [cid] (found for [data]'s chat) unless it is open already, or when [force]. */
    fun openChannel(cid: String, context: Context, lifecycleOwner: LifecycleOwner, data: ChatIntentData, force: Boolean) {
        if (intentData == null) {
            intentData = data
            chatType.value = data.resolveProviderChatType()
        }
        if (!force && channelState.value?.cid == cid) return
        viewModelScope.launch { watch(cid) }
    }

    private suspend fun watch(cid: String) {
        loadingState.value = true
        updateChatUi { it.copy(loadState = unnamed.LoadState.LOADING) }
        try {
            val client = ChatManager.initClientDefault()
            val state = client.watchChannelAsState(cid, MESSAGE_LIMIT, viewModelScope).value
            mutableChannelState.value = state?.let(::ChatChannelState)
            updateChatUi { ChatUiState(loadState = unnamed.LoadState.SUCCESS, initialLoaded = true) }
        } catch (e: Throwable) {
            Logger.logError("Chat", e)
            updateChatUi { ChatUiState(loadState = unnamed.LoadState.ERROR) }
        } finally {
            loadingState.value = false
        }
    }

    private fun channelCall(block: (ChatClient, String) -> Call<*>) {
        val cid = channelState.value?.cid ?: intentData?.channelKey ?: return
        viewModelScope.launch {
            val result = block(ChatManager.initClientDefault(), cid).await()
            if (result is ChannelEvent.Failure) Logger.log("Chat", "channel call failed: $result")
        }
    }

    /** Sends [text] to the channel, as a reply to [reply] when given; the reply is then cleared. */
    fun sendText(text: CharSequence, reply: Message? = replyMessage) {
        val content = text.toString().trim()
        if (content.isEmpty()) return
        replyMessage = null
        channelCall { client, cid ->
            client.channel(cid).sendMessage(Message(text = content, replyMessageId = reply?.id, replyTo = reply))
        }
    }

    fun sendShare(text: CharSequence) = sendText(text, null)

    /** The user typed in the input, or cleared it. */
    fun onTyping(typing: Boolean) = channelCall { client, cid ->
        if (typing) client.channel(cid).keystroke() else client.channel(cid).stopTyping()
    }

    fun markAllRead() = channelCall { client, cid -> client.channel(cid).markRead() }

    fun deleteMessage(message: Message) = channelCall { client, _ -> client.channel(message.cid).deleteMessage(message.id) }

    /** Opens the channel again. */
    suspend fun reload() {
        val cid = channelState.value?.cid ?: intentData?.channelKey ?: return
        watch(cid)
    }

    suspend fun reloadChat() = reload()

    /** Connects the user's chat again (after it was reset) and reopens the channel. */
    suspend fun refreshSession() {
        ChatManager.sync()
        reload()
    }

    companion object {
        const val MESSAGE_LIMIT = 30
    }
}
