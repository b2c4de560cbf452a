package pdb.app.chat

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.ui.popup.MenuPopup
import io.getstream.chat.android.client.ChatClient
import androidx.core.net.toFile
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.UploadedFile
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.state.watchChannelAsState
import io.getstream.result.call.Call
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.im.api.ChatIntentData
import pdb.app.im.api.GroupChatApi
import pdb.app.im.api.IMAPI
import pdb.app.im.api.EditMemberBody
import pdb.app.chat.instant.InstantChatService
import pdb.app.common.giphy.GiphyItem
import pdb.app.repo.irl.IRLTrack
import unnamed.UserApi
import unnamed.UserRepo
import unnamed.ApiClientProvider
import unnamed.ChannelEvent
import unnamed.ChatChannelState
import unnamed.ChatManager
import unnamed.ErrorHandling
import unnamed.ChatScreenState
import unnamed.ChatType
import unnamed.ChatUiState
import unnamed.Logger
import unnamed.TypingState
import unnamed.BirthYearBanner
import unnamed.BadgeUser
import unnamed.ChatBubbleManager
import unnamed.NinePatchResult
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.Job
import pdb.app.im.api.targetChatInfo
import unnamed.MessageModel
import unnamed.PriorityItem
import unnamed.RecordedAudio
import unnamed.RemoteConfig
import unnamed.isExpireChannel
import unnamed.isRequestChannel
import unnamed.track

/**
 * The chat screen's model: the chat it was opened for ([ChatIntentData]), its channel on the chat
 * client with the channel's messages, the message being replied to, the typing state and the
 * screen's updates; it sends the user's messages to the channel.
 */
@OptIn(ExperimentalCoroutinesApi::class)
open class ChatViewModel : UserViewModel() {

    /** The chat this screen was opened for (its group joined, GroupChatController clears autoJoinGroup). */
    var intentData: ChatIntentData? = null
        internal set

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

    /** Fetches and decodes the bubble images of the chat's styles; one for each view of the screen ([init]). */
    private var bubbleManager: ChatBubbleManager? = null

    fun bubbleManager(): ChatBubbleManager? = bubbleManager

    private var bubbleStyleJob: Job? = null

    /** The decoded bubble images, by image URL, put beside the styles they belong to. */
    private fun applyBubbleImages(images: Map<String, NinePatchResult>) {
        val state = chatScreen.value ?: return
        chatScreen.value = state.copy(
            selfBubbleNineResult = images[state.selfBubbleStyle?.bgCreatorLight?.picURL],
            selfBubbleDarkNineResult = images[state.selfBubbleStyle?.bgCreatorDark?.picURL],
            targetBubbleNineResult = images[state.targetBubbleStyle?.bgReceiverLight?.picURL],
            targetBubbleDarkNineResult = images[state.targetBubbleStyle?.bgReceiverDark?.picURL],
        )
    }

    private val badgeUser = MutableStateFlow<BadgeUser?>(null)

    /** The other user of a one-to-one chat with their badges, from the chat's info. */
    fun targetBadgeUser(): MutableStateFlow<BadgeUser?> = badgeUser

    private val infoBanners = MutableStateFlow<List<PriorityItem>?>(null)

    /** The banners the chat's info asks for, lowest priority first; null: none. */
    fun bannerList(): MutableStateFlow<List<PriorityItem>?> = infoBanners

    /** Loads the chat's info with the other user (their bubble style, badges and the chat's banners), cached first. */
    private suspend fun loadChatInfo() {
        if (chatType.value == ChatType.GROUP || chatType.value == ChatType.INSTANT) return
        val userId = targetUser.value?.userId ?: return
        runCatching { imApi.targetChatInfo(userId, false).collect { data -> data?.let { ChatInfoUpdater(this)(it) } } }
            .onFailure { Logger.logError("Chat", it) }
    }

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
        viewModelScope.launch {
            watch(data.channelKey)
            loadChatInfo()
        }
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
            val state = client.watchChannelAsState(cid, MESSAGE_LIMIT, viewModelScope).filterNotNull().first()
            mutableChannelState.value = state?.let(::ChatChannelState)
            // The chat service keeps a one-to-one chat's kind on its channel (as ChannelUpdateObserver
            // reads it): a chat opened as a friends' one may be a request or expired.
            val channel = mutableChannelState.value?.channel()
            if (chatType.value == ChatType.FRIEND && channel != null) {
                if (channel.isRequestChannel()) chatType.value = ChatType.REQUEST
                else if (channel.isExpireChannel()) chatType.value = ChatType.EXPIRED
            }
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
    fun onTyping(typing: Boolean = true) = channelCall { client, cid ->
        if (typing) client.channel(cid).keystroke() else client.channel(cid).stopTyping()
    }

    fun markAllRead() = channelCall { client, cid -> client.channel(cid).markRead() }

    fun deleteMessage(message: Message) = channelCall { client, _ -> client.channel(message.cid).deleteMessage(message.id) }

    fun deleteMessage(item: MessageModel.MessageItem) = deleteMessage(item.message)

    /** A message's options are its menu: the one the screen shows under it. */
    fun showMessageOptions(item: MessageModel.MessageItem) {
        menuState.value = menuState.value?.copy(messageId = item.message.id)
    }

    /**
     * The other user of a one-to-one chat: the one the chat was opened for, else the channel's other
     * member once the channel is open; none in a group chat.
     */
    val targetUser: StateFlow<ChatTarget?> = combine(chatType, mutableChannelState) { type, state ->
        if (type == ChatType.GROUP) return@combine null
        intentData?.targetUser?.let { ChatTarget(it.id, it.name, it.image?.picURL) }
            ?: state?.channel()?.members?.map { it.user }?.firstOrNull { !UserContext.isCurrentUser(it.id) }
                ?.let { ChatTarget(it.id, it.name, it.image.takeIf(String::isNotEmpty)) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The user's role in the open channel ("owner", "mod" or "member"), none before it is open. */
    val myRole: String?
        get() = channelState.value?.channel()?.members?.firstOrNull { UserContext.isCurrentUser(it.user.id) }?.channelRole

    /** Messages get their menu once the channel is open, in any chat but an expired one. */
    val menuEnabled: Boolean
        get() = channelState.value != null && chatType.value != ChatType.EXPIRED

    fun setReply(message: Message) {
        replyMessage = message
    }

    fun clearReply() {
        replyMessage = null
    }

    /** Takes the user's reaction back when [remove], else adds it (one reaction a message). */
    fun toggleReaction(reaction: Reaction, remove: Boolean) = channelCall { client, cid ->
        if (remove) client.channel(cid).deleteReaction(reaction.messageId, reaction.type)
        else client.channel(cid).sendReaction(reaction, enforceUnique = true)
    }

    /** Sends the picture at [uri] to the channel (through [sendImageCoroutine]), as a reply to [reply] when given. */
    fun sendImage(context: Context, uri: Uri, reply: Message? = replyMessage) {
        val channel = channelState.value?.channel() ?: return
        replyMessage = null
        sendImageCoroutine(null, uri, context, channel, reply)
    }

    /** The pictures being sent from the device, by message id, until the channel has them. */
    val _pendingOutLocalImageMap = LinkedHashMap<String, MessageModel.LocalImage>()

    /** The pictures being sent, in the order they were picked. */
    val _messageList = MutableStateFlow<List<MessageModel.LocalImage>>(emptyList())

    fun launchHint(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(block = block)
    }

    /** Changes the pending picture [messageId] (none: nothing). */
    fun updatePending(messageId: String, change: MessageModel.LocalImage.() -> MessageModel.LocalImage) {
        val image = _pendingOutLocalImageMap[messageId] ?: return
        _pendingOutLocalImageMap[messageId] = image.change()
        _messageList.value = _pendingOutLocalImageMap.values.toList()
    }

    /** Uploads the saved pending picture [messageId] and sends it to [channel]; on a failure it stays pending, failed. */
    suspend fun finishSendImage(messageId: String, channel: Channel, reply: Message?) {
        val image = _pendingOutLocalImageMap[messageId] ?: return
        val client = ChatManager.initClientDefault().channel(channel.cid)
        val url = image.remoteUri ?: (client.sendImage(image.fileUri.toFile()).await().successValue() as? UploadedFile)?.file
        val sent = url?.let {
            updatePending(messageId) { copy(remoteUri = it) }
            val attachment = Attachment(type = "image", imageUrl = it, originalWidth = image.width, originalHeight = image.height)
            client.sendMessage(Message(id = messageId, attachments = listOf(attachment), replyMessageId = reply?.id, replyTo = reply)).await()
        }
        if (sent is ChannelEvent.Success) {
            _pendingOutLocalImageMap.remove(messageId)
            _messageList.value = _pendingOutLocalImageMap.values.toList()
        } else {
            updatePending(messageId) { copy(syncStatus = io.getstream.chat.android.models.SyncStatus.FAILED_PERMANENTLY) }
        }
    }

    fun setMuted(muted: Boolean) {
        val channel = channelState.value ?: return
        viewModelScope.launch { ObserveMuteState(muted, channel).observe() }
    }

    /** Scrolls back to the newest messages: the channel is read up to its last one. */
    fun jumpToLatest() = markAllRead()

    /** Deletes the open channel with its messages. */
    suspend fun deleteChannel() {
        val cid = channelState.value?.cid ?: intentData?.channelKey ?: return
        val result = ChatManager.initClientDefault().channel(cid).delete().await()
        if (result is ChannelEvent.Failure) Logger.log("Chat", "delete channel failed: $result")
    }

    /** Accepts the chat request of the other user: the chat becomes a friends' chat. */
    fun acceptRequest() {
        val userId = targetUser.value?.userId ?: return
        viewModelScope.launch {
            runCatching { imApi.acceptChat(IMAPI.TargetUserID(userId)) }
                .onSuccess { result -> if (result.error.code.isEmpty()) chatType.value = ChatType.FRIEND }
                .onFailure { Logger.logError("Chat", it) }
        }
    }

    /** Blocks the other user. */
    fun blockUser() {
        val userId = targetUser.value?.userId ?: return
        viewModelScope.launch {
            runCatching { UserRepo().blockUser(UserContext.currentUserId(), userId) }
                .onFailure { Logger.logError("Chat", it) }
        }
    }

    /** Ends the friendship with the other user (stops following them), reporting them when [report]. */
    fun unfriend(report: Boolean) {
        val userId = targetUser.value?.userId ?: return
        viewModelScope.launch {
            runCatching { userApi.unfollowUser(UserContext.currentUserId(), userId) }
                .onFailure { Logger.logError("Chat", it) }
            // The report flags the other user's last message of the chat.
            val last = messageListState.value.lastOrNull { it.user.id == userId }
            if (report && last != null) ChatManager.initClientDefault().flagMessage(last.id, "unfriend", emptyMap()).await()
        }
    }

    private val userApi: UserApi by lazy { ApiClientProvider.retrofit().create(UserApi::class.java) }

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

    /** The message menu the screen shows (its items, for which message), and whether the chat can be customized. */
    data class MenuState(val items: List<MenuPopup.Menu>? = null, val messageId: String? = null, val canCustomize: Boolean = false)

    val menuState = MutableLiveData(MenuState())

    /** The instant chat this screen is in, none in any other chat. */
    val instantChannel: ChatIntentData?
        get() = intentData?.takeIf { chatType.value == ChatType.INSTANT }

    /** Set once the user leaves the instant chat, so its end asks nothing more. */
    var isLeaving = false
        private set

    /** The chat's connection: its load state and whether the other user is typing. */
    data class ConnectionState(val state: unnamed.LoadState = unnamed.LoadState.NONE, val typing: Boolean = false)

    val connectionState: StateFlow<ConnectionState> = combine(chatUi, typingState) { ui, typing ->
        ConnectionState(ui.loadState ?: unnamed.LoadState.NONE, typing.typing)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ConnectionState())

    /** The banners over the messages, the first shown: the current user's birth year, while unset, to confirm. */
    val banners: StateFlow<List<PriorityItem>?> by lazy {
        UserContext.current().userInfo.map { info -> if (info != null && info.birthYear == null) listOf(BirthYearBanner) else null }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }

    val bannedFromGroup = MutableStateFlow<Boolean?>(null)

    /** A group chat's group, once loaded, and whether its invite guide is due (the chat was opened to show it). */
    data class GroupState(val info: pdb.app.im.api.models.GroupInfo? = null, val showInviteGuide: Boolean = false) {
        fun groupInfo() = info
        fun shouldShowInviteGuide() = showInviteGuide
    }

    val groupState = MutableStateFlow(GroupState())

    fun groupStateFlow(): StateFlow<GroupState> = groupState

    /** Reports the group of this group chat. */
    fun reportGroup() {
        val groupId = groupId ?: return
        viewModelScope.launch {
            runCatching { pdb.app.chat.reportGroup(groupId) }.onSuccess { ErrorHandling.handleApiError(it.error) }
                .onFailure { Logger.logError("Chat", it) }
        }
    }
    val isExtending = MutableStateFlow<Boolean?>(null)

    /** A request chat shows the accept bar to the user it was sent to. */
    val showAcceptBar: StateFlow<Boolean?> = combine(chatType, mutableChannelState) { type, _ -> type == ChatType.REQUEST && !isRequestSender }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val requestPanelStyle: String? get() = RemoteConfig.getString("chatRequestPanelStyle")

    /** The user sent this chat's request (they made its channel, as the chat lists tell sent requests from received ones). */
    val isRequestSender: Boolean
        get() = channelState.value?.channel()?.createdBy?.id?.let(UserContext::isCurrentUser) == true

    /** The user's unread messages in their chats. */
    val unreadTotal: Flow<Int>
        get() = UserContext.current().badges().let { badges -> badges.state.map { badges.badgeOf("Chats") } }

    /** Whether the channel holds messages of a kind this version can't show. */
    val unsupportedMessages: StateFlow<Boolean> = messageListState.map { list -> list.any { it.type !in SHOWN_TYPES } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** The message the list scrolls to. */
    val scrollToMessage = MutableStateFlow<Message?>(null)

    val prompts = MutableStateFlow<List<String>>(emptyList())

    /** The channel's messages fail to deliver (the other user can't be reached). */
    val isUndeliverable: Boolean
        get() = chatType.value == ChatType.EXPIRED

    /** Opens [data]'s chat unless it is the one open, or when [switchChat]; false when nothing opens. */
    fun init(context: Context, owner: LifecycleOwner, data: ChatIntentData, switchChat: Boolean): Boolean {
        bubbleManager = ChatBubbleManager(context, owner).also { it.liveData.observe(owner, ::applyBubbleImages) }
        // The user's own bubble style follows their info (CustomizeChatActivity changes it there), while the
        // configs allow customized chats.
        if (bubbleStyleJob == null) bubbleStyleJob = viewModelScope.launch {
            BubbleStyleFlowMapper(UserContext.current().userInfo.filterNotNull()).collect { style ->
                ChatBubbleStyleUpdater(this@ChatViewModel)(ChatBubbleStyleFilter()(style, UserContext.current().userConfigs.value.allowCustomizeChat))
            }
        }
        if (!switchChat && intentData != null) return false
        openChat(data)
        menuState.value = menuState.value?.copy(canCustomize = isProUser)
        return true
    }

    /** Suspends until the chat's channel is open. */
    suspend fun awaitReady() {
        channelState.first { it != null }
    }

    fun leaveInstantChat() {
        isLeaving = true
        disconnect()
    }

    /** Ends this instant chat and waits for another. */
    fun findAnother() {
        leaveInstantChat()
        InstantChatService.start()
    }

    /** Leaves the chat: its channel is hidden from the user's chats. */
    fun disconnect() = channelCall { client, cid ->
        val (type, id) = cid.split(':', limit = 2)
        client.hideChannel(type, id, false)
    }

    /** Sends the request again, promoted (it may cost coins). */
    fun sendSuperRequest(channelId: String) {
        val cid = "${intentData?.channelType ?: "messaging"}:$channelId"
        viewModelScope.launch {
            runCatching { imApi.promoteChatRequest(IMAPI.SuperAChatBody(cid, true)) }.onFailure { Logger.logError("Chat", it) }
        }
    }

    /** Declines the other user's request, or takes back the user's own: the request's channel goes. */
    fun declineRequest() {
        viewModelScope.launch { deleteChannel() }
    }

    fun cancelRequest() = declineRequest()

    /** Extends an expired chat: it becomes a friends' chat again. */
    suspend fun extendChannel() {
        val userId = targetUser.value?.userId ?: return
        isExtending.value = true
        try {
            val result = imApi.activateChat(IMAPI.TargetUserID(userId))
            if (result.error.code.isEmpty()) chatType.value = ChatType.FRIEND
        } finally {
            isExtending.value = false
        }
    }

    /** Sends a failed message again. */
    fun resend(context: Context, item: MessageModel.MessageItem) = channelCall { client, cid ->
        client.channel(cid).sendMessage(item.message.copy(syncStatus = io.getstream.chat.android.models.SyncStatus.COMPLETED))
    }

    /** Translates the message into the user's language; the translation is kept by message id. */
    fun translate(item: MessageModel.MessageItem) {
        if (!translateEnabled) return
        viewModelScope.launch { runCatching { TranslateMessage(item, this@ChatViewModel).start() }.onFailure { Logger.logError("Chat", it) } }
    }

    /** The message list's extras; a new [MessageListExtra.updateToken] redraws the list (a translation came). */
    val uiState = MutableStateFlow(unnamed.MessageListExtra())

    var translateEnabled = true
        private set

    fun setTranslateEnabled(enabled: Boolean) {
        translateEnabled = enabled
    }

    /** Takes the message's sender out of the group. */
    fun removeUser(message: Message) {
        val groupId = groupId ?: return
        viewModelScope.launch {
            runCatching { groupChatApi.editMembers(groupId, EditMemberBody(remove = listOf(message.user.id))) }
                .onFailure { Logger.logError("Chat", it) }
        }
    }

    /** Bans the message's sender from the group. */
    fun banUser(message: Message) {
        val groupId = groupId ?: return
        viewModelScope.launch {
            runCatching { groupChatApi.banMember(groupId, IMAPI.TargetUserID(message.user.id)) }
                .onFailure { Logger.logError("Chat", it) }
        }
    }

    /** Reports the message (flagged on the chat, and to the group in a group) and blocks its sender, then [done]. */
    fun reportMessage(message: Message, done: () -> Unit) {
        viewModelScope.launch {
            runCatching { SendMessageCoroutine(message, done, this@ChatViewModel).run(this) }.onFailure { Logger.logError("Chat", it) }
        }
    }

    fun onReadReceiptClick(item: MessageModel.ReadReceiptItem, scene: String) {
        track("readReceiptClick") { putString("scene", scene); putString("messageId", item.messageId) }
    }

    /** A system message's action: greets the member the message is about. */
    fun handleMessageAction(message: Message) = sendText("\uD83D\uDC4B @${message.user.name}", message)

    /** An action typed in the input (a command) is sent as a message of its own kind. */
    fun sendAction(action: String) = channelCall { client, cid ->
        client.channel(cid).sendMessage(Message(text = action, extraData = mapOf("customType" to "action")))
    }

    fun sendGif(giphy: GiphyItem) {
        val reply = replyMessage
        replyMessage = null
        channelCall { client, cid ->
            val gif = Attachment(type = "giphy", imageUrl = giphy.getUrl(), thumbUrl = giphy.thumbUrl(false),
                originalWidth = giphy.getOriginalWidth(), originalHeight = giphy.getOriginalHeight())
            client.channel(cid).sendMessage(Message(attachments = listOf(gif), replyMessageId = reply?.id))
        }
    }

    fun sendMusic(track: IRLTrack) = channelCall { client, cid ->
        val music = mapOf("title" to track.title, "artistName" to track.artistName, "albumCover" to track.albumCover,
            "previewURL" to track.previewURL, "provider" to track.provider, "trackID" to track.trackID)
        // The track's fields sit beside the kind, where the message list reads them.
        client.channel(cid).sendMessage(Message(extraData = mapOf("customType" to "musicTrack") + music))
    }

    fun sendVoice(record: RecordedAudio) {
        val reply = replyMessage
        replyMessage = null
        val channelKey = channelState.value?.cid ?: intentData?.channelKey ?: return
        viewModelScope.launch {
            // The recording is uploaded first, as a picture is: the others play the upload, not the sender's file.
            val upload = ChatManager.initClientDefault().channel(channelKey).sendFile(record.uri.toFile()).await()
            val url = (upload.successValue() as? UploadedFile)?.file ?: return@launch Logger.log("Chat", "voice upload failed: $upload")
            channelCall { client, cid ->
                val audio = Attachment(type = "audio", assetUrl = url, mimeType = "audio/aac",
                    extraData = mapOf("duration" to record.duration))
                client.channel(cid).sendMessage(Message(attachments = listOf(audio), replyMessageId = reply?.id))
            }
        }
    }

    /** Loads chat prompts (new ones each call). */
    fun loadPrompts() {
        viewModelScope.launch {
            runCatching { imApi.getPrompts().data }.onSuccess { prompts.value = it.result }
                .onFailure { Logger.logError("Chat", it) }
        }
    }

    companion object {
        const val MESSAGE_LIMIT = 30

        /** The message types the chat shows. */
        val SHOWN_TYPES = setOf("regular", "deleted", "system", "reply", "error")
    }
}
