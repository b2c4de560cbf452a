package unnamed

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import pdb.app.common.UserContext
import pdb.app.im.api.ChatIntentData
import pdb.app.im.api.ChatUserWithTokenData
import pdb.app.im.api.IMAPI
import pdb.app.notification.PDBFirebaseMessagingService
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The app's chat session: connects the signed-in user to the chat client with the credentials
 * that the app's server hands out (/api/v2/chats/currentUserInfo, kept for 30 minutes), keeps the
 * channels the lists have loaded, and opens chat screens.
 */
object ChatManager {

    /** The channels the lists have loaded, by cid, for screens and pushes that need them at once. */
    val channelCache: MutableMap<String, Channel> = ConcurrentHashMap()

    /** Channels acted on (a request declined or revealed) that the lists keep out until they reload. */
    val pendingChannels = MutableStateFlow<Set<String>>(emptySet())

    /** The same channels, as the inbox reads them. */
    val markedChannelIds: StateFlow<Set<String>>
        get() = pendingChannels

    /** True while the chat connection is being set up. */
    val initializing = AtomicBoolean(false)

    /** The cid of the chat screen the user has open, if any. */
    @Volatile
    var currentLanguage: String? = null

    private val chatScreenResumed = AtomicBoolean(false)
    private val connectLock = Mutex()

    @Volatile
    private var credentials: ChatUserWithTokenData? = null

    /** The device's language, which messages are translated into. */
    val languageCode: String
        get() = Locale.getDefault().language

    @JvmName("languageCodeOf")
    fun getLanguageCode(): String = languageCode

    /** Sets the chat client up at app start, with the handler of its pushes. */
    fun init() {
        ChatClient.instance()
        PDBFirebaseMessagingService.addHandler(FirebasePushHandler)
    }

    /** Connects the signed-in user, if any, so that lists and pushes find the chat ready. */
    suspend fun sync() {
        if (UserContext.currentUserId().isEmpty()) return
        runCatching { initClientDefault() }.onFailure { Logger.warn("ChatManager", it) }
    }

    /** Ends the chat session of the user who signs out. */
    fun logout() {
        credentials = null
        channelCache.clear()
        pendingChannels.value = emptySet()
        currentLanguage = null
        ChatClient.instance().disconnect(true).execute()
    }

    /** Whether the signed-in user is connected to the chat. */
    fun isActive(): Boolean {
        val user = ChatClient.instance().getCurrentUser() ?: return false
        return user.id == UserContext.currentUserId() &&
            ChatClient.instance().clientState.connectionState.value == ConnectionState.Connected
    }

    /** Marks whether a chat screen is in front (set when it resumes, cleared when it pauses). */
    fun setPendingLogin(resumed: Boolean) {
        chatScreenResumed.set(resumed)
    }

    fun isChatScreenResumed(): Boolean = chatScreenResumed.get()

    /** The chat client, connected as the signed-in user; connects first when it is not. */
    suspend fun initClientDefault(): ChatClient = connectLock.withLock {
        val client = ChatClient.instance()
        val userId = UserContext.currentUserId()
        check(userId.isNotEmpty()) { "No signed-in user" }
        if (client.getCurrentUser()?.id == userId &&
            client.clientState.connectionState.value == ConnectionState.Connected
        ) {
            return@withLock client
        }
        initializing.set(true)
        try {
            val data = credentialsFor(userId)
            val user = User(id = data.id(), name = data.username(), image = data.cover() ?: "")
            val result = client.connectUser(user, data.token()).await()
            result.failureValue()?.let { throw it.asException() }
            client
        } finally {
            initializing.set(false)
        }
    }

    suspend fun initClient(): ChatClient = initClientDefault()

    /**
     * The connected client, again each time the connection comes back; the first connection is
     * made when the flow is collected.
     */
    fun observeConnectionFlow(): Flow<ChatClient> = flow {
        val client = initClientDefault()
        emitAll(
            client.clientState.connectionState
                .filter { it == ConnectionState.Connected }
                .map { client }
        )
    }

    /** Opens the chat screen for [data]. */
    fun openChat(data: ChatIntentData) {
        Navigation.to("/chat/massaging").putParcelable("chatTargetInfo", data).start()
    }

    fun openChatDefault(data: ChatIntentData) = openChat(data)

    /** Minutes since [lastActiveMillis], or null for a time in the future. */
    fun getOnlineDuration(lastActiveMillis: Long): Long? {
        val elapsed = System.currentTimeMillis() - lastActiveMillis
        return if (elapsed < 0) null else TimeUnit.MILLISECONDS.toMinutes(elapsed)
    }

    private suspend fun credentialsFor(userId: String): ChatUserWithTokenData {
        credentials?.takeIf { it.id == userId && it.isGoodFromCache() }?.let { return it }
        val response = withContext(Dispatchers.IO) {
            ApiClientProvider.apiClient().create(IMAPI::class.java).getCurrentUserInfo().execute()
        }
        val body = response.body()
        val data = body?.data
        if (!response.isSuccessful || data == null) {
            throw IllegalStateException("Chat credentials not available: ${body?.error?.message ?: response.code()}")
        }
        data.timestamp = System.currentTimeMillis()
        credentials = data
        return data
    }
}
