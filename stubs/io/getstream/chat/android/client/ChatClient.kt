// Stand-in for the Stream chat client (io.getstream.chat.android.client.ChatClient), which no
// registry serves: an in-memory client. It keeps the channels and messages that the app creates and
// sends, answers channel and message queries from them, and tells a channel's subscribers of each
// change. Nothing leaves the device. Its channels stand for the chat service's: they outlast the
// connected user, and the app's server stand-in (stubs/pdb/server) makes and updates the channels of
// the chats it hands out (their members and kind), as the app's server does on the chat service.
package io.getstream.chat.android.client

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.getstream.chat.android.client.api.models.QueryChannelRequest
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.client.events.ChannelDeletedEvent
import io.getstream.chat.android.client.events.ChannelUpdatedEvent
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.MessageDeletedEvent
import io.getstream.chat.android.client.events.NewMessageEvent
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ChannelInfo
import io.getstream.chat.android.models.ChannelMute
import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.models.Device
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.PushMessage
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.SearchMessagesResult
import io.getstream.chat.android.models.SyncStatus
import io.getstream.chat.android.models.UploadedFile
import io.getstream.chat.android.models.User
import io.getstream.chat.android.models.querysort.QuerySorter
import io.getstream.result.call.Call
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.File
import java.util.Date
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class ChatClient private constructor() {

    val clientState = ClientState()

    private val channels = LinkedHashMap<String, Channel>()
    private val listeners = CopyOnWriteArrayList<Pair<String, (ChatEvent) -> Unit>>()
    private val flags = mutableListOf<String>()
    private val devices = mutableListOf<Device>()

    /** Every change to a channel, for the state that follows channel queries. */
    internal val channelChanges = MutableStateFlow(0L)

    /** Who is typing in each channel, by cid. */
    internal val typing = MutableStateFlow<Map<String, List<User>>>(emptyMap())

    /** The muted channels of the connected user. */
    val channelMutes = MutableStateFlow<List<ChannelMute>>(emptyList())

    fun getCurrentUser(): User? = clientState.user.value

    /** Connects [user]; the token is kept with the session. */
    fun connectUser(user: User, token: String): Call<User> = Call {
        clientState.token = token
        clientState.user.value = user
        clientState.connectionState.value = ConnectionState.Connected
        user
    }

    /** Disconnects the user; the channels stay with the service, so [flushPersistence] has nothing to drop. */
    @Suppress("UNUSED_PARAMETER")
    fun disconnect(flushPersistence: Boolean): Call<Unit> = Call {
        clientState.user.value = null
        clientState.token = null
        clientState.connectionState.value = ConnectionState.Offline
        channelMutes.value = emptyList()
    }

    fun channel(cid: String): ChannelClient = ChannelClient(this, cid)

    /** The channel kept under [cid], if any. */
    fun findChannel(cid: String): Channel? = synchronized(channels) { channels[cid] }

    /** The kept channels that pass the request's filter, sorted and paged as it asks. */
    fun queryChannels(request: QueryChannelsRequest): Call<List<Channel>> = Call {
        query(request).also { channelQueried?.invoke(request, it) }
    }

    /** Told of each page that [queryChannels] answers, for the query states. */
    internal var channelQueried: ((QueryChannelsRequest, List<Channel>) -> Unit)? = null

    internal fun query(request: QueryChannelsRequest): List<Channel> {
        val user = requireUser()
        val all = synchronized(channels) { channels.values.toList() }
        return all.filter { it.hidden != true && it.members.any { m -> m.user.id == user.id } }
            .filter { request.filter.matches(fieldsOf(it)) }
            .sortedWith(request.querySort.comparator)
            .drop(request.offset)
            .take(request.limit)
            .map { it.copy(messages = it.messages.takeLast(request.messageLimit), members = it.members.take(maxOf(request.memberLimit, 0))) }
            .map { it.copy(unreadCount = unreadCount(it, user), membership = it.members.firstOrNull { m -> m.user.id == user.id }) }
    }

    /** Messages of the user's channels passing [channelFilter] that pass [messageFilter]. */
    fun searchMessages(
        channelFilter: FilterObject,
        messageFilter: FilterObject,
        offset: Int? = null,
        limit: Int? = null,
        next: String? = null,
        sort: QuerySorter<Message>? = null,
    ): Call<SearchMessagesResult> = Call {
        val user = requireUser()
        val all = synchronized(channels) { channels.values.toList() }
        val found = all.filter { it.members.any { m -> m.user.id == user.id } && channelFilter.matches(fieldsOf(it)) }
            .flatMap { c -> c.messages.map { it.copy(channelInfo = ChannelInfo(c.cid, c.id, c.type, c.memberCount, c.name, c.image)) } }
            .filter { it.deletedAt == null && messageFilter.matches(fieldsOf(it)) }
            .let { if (sort != null) it.sortedWith(sort.comparator) else it }
        val start = next?.toIntOrNull() ?: offset ?: 0
        val page = found.drop(start).take(limit ?: 30)
        SearchMessagesResult(page, if (start + page.size < found.size) (start + page.size).toString() else null)
    }

    fun muteChannel(channelType: String, channelId: String): Call<Unit> = Call {
        val user = requireUser()
        val channel = requireChannel("$channelType:$channelId")
        channelMutes.value = channelMutes.value.filter { it.channel?.cid != channel.cid } + ChannelMute(user, channel)
    }

    fun unmuteChannel(channelType: String, channelId: String): Call<Unit> = Call {
        requireUser()
        channelMutes.value = channelMutes.value.filter { it.channel?.cid != "$channelType:$channelId" }
    }

    /** Hides the channel from queries until a new message arrives; [clearHistory] drops its messages. */
    fun hideChannel(channelType: String, channelId: String, clearHistory: Boolean = false): Call<Unit> = Call {
        requireUser()
        update("$channelType:$channelId") { it.copy(hidden = true, messages = if (clearHistory) emptyList() else it.messages) }
    }

    /** Flags a message for moderation; the flags are kept with the client. */
    fun flagMessage(messageId: String, reason: String?, extraData: Map<String, String>): Call<Unit> = Call {
        requireUser()
        requireNotNull(findMessage(messageId)) { "No message $messageId" }
        synchronized(flags) { flags += messageId }
    }

    /** The message with its translation into [language], when one is kept; else a failure. */
    fun translate(messageId: String, language: String): Call<Message> = Call {
        val message = requireNotNull(findMessage(messageId)) { "No message $messageId" }
        check(message.i18n.containsKey("${language}_text")) { "No translation into $language" }
        message
    }

    /** The kept channel of the connected user, with their unread count and membership; else a failure. */
    fun queryChannel(channelType: String, channelId: String, request: QueryChannelRequest): Call<Channel> = Call {
        val user = requireUser()
        val channel = requireChannel("$channelType:$channelId")
        channel.copy(unreadCount = unreadCount(channel, user), membership = channel.members.firstOrNull { it.user.id == user.id })
    }

    /** The kept message with [messageId]; else a failure. */
    fun getMessage(messageId: String): Call<Message> = Call {
        requireUser()
        requireNotNull(findMessage(messageId)) { "No message $messageId" }
    }

    /** Adds the device that pushes reach the connected user on (one with the same token is replaced). */
    fun addDevice(device: Device): Call<Unit> = Call {
        requireUser()
        synchronized(devices) {
            devices.removeAll { it.token == device.token }
            devices += device
        }
    }

    // ---- what channel clients call

    internal fun watch(cid: String): Channel {
        val user = requireUser()
        val (type, id) = splitCid(cid)
        val created = synchronized(channels) {
            if (channels.containsKey(cid)) null
            else Channel(id = id, type = type, createdBy = user, members = listOf(Member(user, Date())), createdAt = Date()).also { channels[cid] = it }
        }
        if (created != null) changed()
        return requireChannel(cid)
    }

    internal fun addMembers(cid: String, users: List<User>): Channel = update(cid) { channel ->
        val known = channel.members.map { it.user.id }.toSet()
        val members = channel.members + users.filter { it.id !in known }.map { Member(it, Date()) }
        channel.copy(members = members, memberCount = members.size)
    }

    internal fun updateChannel(cid: String, extraData: Map<String, Any>, name: String?, image: String?): Channel = update(cid) {
        it.copy(extraData = it.extraData + extraData, name = name ?: it.name, image = image ?: it.image, updatedAt = Date())
    }

    internal fun sendMessage(cid: String, message: Message): Message = post(cid, message, requireUser())

    private fun post(cid: String, message: Message, user: User): Message {
        val now = Date()
        val sent = message.copy(
            id = message.id.ifEmpty { UUID.randomUUID().toString() },
            cid = cid,
            user = user,
            createdAt = now,
            createdLocallyAt = message.createdLocallyAt ?: now,
            syncStatus = SyncStatus.COMPLETED,
        )
        update(cid) { it.copy(messages = it.messages + sent, lastMessageAt = now, hidden = false) }
        emit(NewMessageEvent(cid, sent, user))
        return sent
    }

    /** An image or file the user uploads to a channel: it stays on the device, so its address is the file's. */
    internal fun uploadImage(cid: String, file: File): UploadedFile {
        requireUser()
        requireChannel(cid)
        require(file.isFile && file.length() > 0) { "No image at $file" }
        return UploadedFile(android.net.Uri.fromFile(file).toString())
    }

    internal fun deleteMessage(messageId: String): Message {
        requireUser()
        val message = requireNotNull(findMessage(messageId)) { "No message $messageId" }
        val deleted = message.copy(deletedAt = Date(), text = "", attachments = emptyList())
        update(message.cid) { channel -> channel.copy(messages = channel.messages.map { if (it.id == messageId) deleted else it }) }
        emit(MessageDeletedEvent(message.cid, deleted))
        return deleted
    }

    /** The connected user's reaction [reaction] to its message; [enforceUnique] drops the user's other reactions to it. */
    internal fun sendReaction(reaction: Reaction, enforceUnique: Boolean): Reaction {
        val user = requireUser()
        val message = requireNotNull(findMessage(reaction.messageId)) { "No message ${reaction.messageId}" }
        val sent = reaction.copy(user = user, userId = user.id, createdAt = Date())
        val kept = message.latestReactions.filter { it.userId != user.id || (!enforceUnique && it.type != reaction.type) }
        val own = kept.filter { it.userId == user.id } + sent
        updateMessage(message.copy(latestReactions = kept + sent, ownReactions = own))
        return sent
    }

    /** Takes back the connected user's reaction of [type] to the message [messageId]. */
    internal fun deleteReaction(messageId: String, type: String): Message {
        val user = requireUser()
        val message = requireNotNull(findMessage(messageId)) { "No message $messageId" }
        val kept = message.latestReactions.filter { it.userId != user.id || it.type != type }
        return message.copy(latestReactions = kept, ownReactions = kept.filter { it.userId == user.id }).also(::updateMessage)
    }

    private fun updateMessage(message: Message) {
        update(message.cid) { channel -> channel.copy(messages = channel.messages.map { if (it.id == message.id) message else it }) }
    }

    internal fun setTyping(cid: String, typingNow: Boolean) {
        val user = requireUser()
        synchronized(typing) {
            val others = typing.value[cid].orEmpty().filter { it.id != user.id }
            typing.value = typing.value + (cid to if (typingNow) others + user else others)
        }
    }

    internal fun markRead(cid: String) {
        val user = requireUser()
        update(cid) { channel ->
            val read = channel.read.filter { it.user.id != user.id } +
                io.getstream.chat.android.models.ChannelUserRead(user, Date(), 0, channel.messages.lastOrNull()?.id)
            channel.copy(read = read)
        }
    }

    internal fun delete(cid: String): Channel {
        requireUser()
        val channel = synchronized(channels) { channels.remove(cid) } ?: error("No channel $cid")
        changed()
        emit(ChannelDeletedEvent(cid, channel))
        return channel
    }

    internal fun subscribe(cid: String, types: List<Class<out ChatEvent>>, listener: (ChatEvent) -> Unit): () -> Unit {
        val entry = cid to { event: ChatEvent -> if (types.isEmpty() || types.any { it.isInstance(event) }) listener(event) }
        listeners += entry
        return { listeners.remove(entry) }
    }

    // ---- what the app's server does on the chat service (the server stand-in calls these)

    /**
     * Makes channel [cid] (created by [createdBy]) unless it is kept, then sets its members to
     * [members] (one kept keeps when it joined) and adds [extraData], [name] and [image].
     */
    internal fun upsertChannel(
        cid: String, createdBy: User, members: List<Member>, extraData: Map<String, Any>, name: String? = null, image: String? = null,
    ): Channel {
        val (type, id) = splitCid(cid)
        synchronized(channels) { channels.getOrPut(cid) { Channel(id = id, type = type, createdBy = createdBy, createdAt = Date()) } }
        return update(cid) { channel ->
            val kept = channel.members.associateBy { it.user.id }
            val now = members.map { kept[it.user.id]?.copy(user = it.user, channelRole = it.channelRole) ?: it.copy(createdAt = Date()) }
            channel.copy(members = now, memberCount = now.size, extraData = channel.extraData + extraData, name = name ?: channel.name, image = image ?: channel.image)
        }
    }

    /** A message the server posts to channel [cid] in its sender's name (a member's join, say). */
    internal fun postMessage(cid: String, message: Message): Message = post(cid, message, message.user)

    // ---- internals

    private fun update(cid: String, change: (Channel) -> Channel): Channel {
        val channel = synchronized(channels) {
            val old = channels[cid] ?: error("No channel $cid")
            change(old).also { channels[cid] = it }
        }
        changed()
        emit(ChannelUpdatedEvent(cid, channel))
        return channel
    }

    private fun changed() {
        channelChanges.value = channelChanges.value + 1
    }

    private fun emit(event: ChatEvent) {
        listeners.filter { it.first == event.cid }.forEach { it.second(event) }
    }

    private fun requireUser(): User = checkNotNull(clientState.user.value) { "No user connected" }

    private fun requireChannel(cid: String): Channel = findChannel(cid) ?: error("No channel $cid")

    private fun findMessage(messageId: String): Message? =
        synchronized(channels) { channels.values.flatMap { it.messages } }.firstOrNull { it.id == messageId }

    private fun unreadCount(channel: Channel, user: User): Int {
        val lastRead = channel.read.firstOrNull { it.user.id == user.id }?.lastRead
        return channel.messages.count { it.user.id != user.id && (lastRead == null || (it.createdAt ?: Date(0)).after(lastRead)) }
    }

    private fun fieldsOf(channel: Channel): (String) -> Any? = { name ->
        when (name) {
            "cid" -> channel.cid
            "id" -> channel.id
            "type" -> channel.type
            "name" -> channel.name
            "members" -> channel.members.map { it.user.id }
            "member.name", "member.user.name" -> channel.members.map { it.user.name }
            "created_by_id" -> channel.createdBy.id
            "hidden" -> channel.hidden ?: false
            "last_message_at" -> channel.lastMessageAt
            "member_count" -> channel.memberCount
            else -> channel.extraData[name]
        }
    }

    private fun fieldsOf(message: Message): (String) -> Any? = { name ->
        when (name) {
            "id" -> message.id
            "cid" -> message.cid
            "text" -> message.text
            "type" -> message.type
            "user_id", "user.id" -> message.user.id
            else -> message.extraData[name]
        }
    }

    companion object {
        @Volatile
        private var client: ChatClient? = null

        /** The one client of the app, made on first use. */
        @JvmStatic
        fun instance(): ChatClient = client ?: synchronized(this) { client ?: ChatClient().also { client = it } }

        @JvmStatic
        fun isInitialized(): Boolean = client != null

        /**
         * A push the app received for a chat message. The in-memory client has no server: the
         * message a push names is kept already (or never was), so there is nothing to fetch, and it
         * shows no notification of its own (the app shows its toast).
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun handlePushMessage(pushMessage: PushMessage) {
        }

        internal fun splitCid(cid: String): Pair<String, String> {
            val i = cid.indexOf(':')
            require(i > 0 && i < cid.length - 1) { "Not a cid: $cid" }
            return cid.substring(0, i) to cid.substring(i + 1)
        }
    }
}

/** The connection of the client: who is connected and whether the connection is up. */
class ClientState {
    val user = MutableStateFlow<User?>(null)
    val connectionState = MutableStateFlow<ConnectionState>(ConnectionState.Offline)
    internal var token: String? = null

    val isNetworkAvailable: Boolean
        get() = connectionState.value == ConnectionState.Connected
}

/** One channel of the client, by its cid. */
class ChannelClient internal constructor(private val client: ChatClient, val cid: String) {
    val channelType: String get() = ChatClient.splitCid(cid).first
    val channelId: String get() = ChatClient.splitCid(cid).second

    /** Opens the channel: the client keeps it from now on (made, with the user as member, if new). */
    fun watch(): Call<Channel> = Call { client.watch(cid) }

    fun addMembers(memberIds: List<User>): Call<Channel> = Call { client.addMembers(cid, memberIds) }

    fun update(extraData: Map<String, Any> = emptyMap(), name: String? = null, image: String? = null): Call<Channel> =
        Call { client.updateChannel(cid, extraData, name, image) }

    fun sendMessage(message: Message): Call<Message> = Call { client.sendMessage(cid, message) }

    /** Uploads an image for a message of this channel; the result holds its address. */
    fun sendImage(file: File): Call<UploadedFile> = Call { client.uploadImage(cid, file) }

    /** Uploads a file (a recording, ...) for a message of this channel; the result holds its address. */
    fun sendFile(file: File): Call<UploadedFile> = Call { client.uploadImage(cid, file) }

    fun deleteMessage(messageId: String): Call<Message> = Call { client.deleteMessage(messageId) }

    fun markRead(): Call<Unit> = Call { client.markRead(cid) }

    fun sendReaction(reaction: Reaction, enforceUnique: Boolean = false): Call<Reaction> =
        Call { client.sendReaction(reaction, enforceUnique) }

    fun deleteReaction(messageId: String, reactionType: String): Call<Message> =
        Call { client.deleteReaction(messageId, reactionType) }

    /** The connected user is typing in this channel. */
    fun keystroke(): Call<Unit> = Call { client.setTyping(cid, true) }

    fun stopTyping(): Call<Unit> = Call { client.setTyping(cid, false) }

    fun delete(): Call<Channel> = Call { client.delete(cid) }

    /** Hands this channel's events of the given types to [listener] until [lifecycleOwner] is destroyed. */
    fun subscribeFor(
        lifecycleOwner: LifecycleOwner,
        vararg eventTypes: Class<out ChatEvent>,
        listener: (ChatEvent) -> Unit,
    ) {
        val dispose = client.subscribe(cid, eventTypes.toList(), listener)
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = dispose()
        })
    }
}
