/*
 * Acts as one facade over many chat-state interfaces: each override forwards its arguments
 * unchanged to a handler built at construction from the shared logic provider, client state, state
 * registry or global state. The constructor arguments are also kept in private fields so clear,
 * resolveDependency and onUserSet can reach the underlying components directly. The error handler
 * is created from its factory only on first access. clear resets the registry, logic, sync manager
 * and event handler in that order, while onUserSet syncs the user before connecting the event
 * handler.
 */
package unnamed

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.User
import java.util.Date
import kotlin.reflect.KClass

internal class StatePlugin(
    errorHandlerFactory: ErrorHandlerFactory,
    logic: LogicProvider,
    repositoryFacade: ChannelRepos,
    clientState: ClientState,
    stateRegistry: StateRegistry,
    syncManager: SyncManager,
    eventHandler: EventHandler,
    globalState: GlobalState,
    queryingChannelsFree: MutableValue,
    statePluginConfig: StreamStateConfig) : MessageSync, ChatUserService,
    UserConnectionListener, ReactionSource, MemberSource, ChatChannelSource2, ChannelEventFactory,
    ChannelQuerier, StateCleaner, ChannelMuteSource, ChannelReadSource, WatcherSource, ThreadSource,
    ErrorSource, PollSource {

    /**
     * These handlers are created eagerly, before the init block runs, and several share the same
     * logic instance, so state kept in logic is visible to all of them.
     */
    val typingEvents = TypingEventHandler2(logic)
    /**
     * queryingChannelsFree is given to this query handler and also kept in a field below, so both
     * refer to the same value object.
     */
    val channelQuerier = ChannelQueryHandler(logic, queryingChannelsFree)
    val channelUpdater = ChannelUpdater(logic)
    val repositoryHandler = RepositoryHandler(logic, repositoryFacade)
    val stateRegistryBridge = SyncStateBridge(stateRegistry)
    val eventFilter = EventFilterHandler(logic, clientState)
    val reactionHandler = ReactionHandler(logic)
    val memberStateHandler = MemberStateHandler(logic, stateRegistry)
    val channelMuteHandler = ChannelMuteHandler(logic, clientState)
    val readStateHandler = ReadStateHandler(logic, clientState)
    val messageReactionHandler = MessageReactionSource(logic, clientState)
    val watcherHandler = WatcherHandler(logic, clientState, globalState)
    val pinHandler = PinHandler(logic)
    val draftHandler = DraftHandler(logic)
    val threadHandler = ThreadHandler(logic)
    val syncHandler = SyncHandler(stateRegistry)
    val searchHandler = SearchHandler(logic)
    val presenceHandler = PresenceHandler(clientState, globalState)
    val pollHandler = PollHandler(logic)
    /**
     * These private fields hold the constructor arguments and are all assigned in the init block;
     * logic is stored under the name chatLogic.
     */
    private val errorHandlerFactory: ErrorHandlerFactory
    private val chatLogic: LogicProvider
    private val repositoryFacade:  ChannelRepos
    private val clientState: ClientState
    private val stateRegistry: StateRegistry
    private val syncManager: SyncManager
    private val eventHandler: EventHandler
    private val globalState: GlobalState
    private val queryingChannelsFree: MutableValue
    private val statePluginConfig: StreamStateConfig
    private val errorHandlerLazy: Lazy<ErrorHandler>
    init {
        this.errorHandlerFactory = errorHandlerFactory
        chatLogic = logic
        this.repositoryFacade = repositoryFacade
        this.clientState = clientState
        this.stateRegistry = stateRegistry
        this.syncManager = syncManager
        this.eventHandler = eventHandler
        this.globalState = globalState
        this.queryingChannelsFree = queryingChannelsFree
        this.statePluginConfig = statePluginConfig
        // lazy defers create() until errorHandler is first read, and Kotlin's default lazy is
        // synchronized, so the created handler is cached and shared by later reads.
        errorHandlerLazy = lazy { this.errorHandlerFactory.create() }
    }
    override val errorHandler: ErrorHandler
        get() = errorHandlerLazy.value

    /**
     * Registry state is cleared before the logic and sync layers, and the event handler is cleared
     * last; clear does not recreate any of the handler objects held in the fields above.
     */
    override fun clear() {
        stateRegistry.clear()
        chatLogic.clear()
        syncManager.clear()
        eventHandler.clear()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> resolveDependency(klass: KClass<T>): T? {
        return when (klass) {
            SyncManagerApi::class -> syncManager as T
            EventHandler::class -> eventHandler as T
            LogicProvider::class -> chatLogic as T
            StateRegistry::class -> stateRegistry as T
            GlobalStateApi::class -> globalState as T
            StreamStateConfig::class -> statePluginConfig as T
            else -> null
        }
    }

    /**
     * Event creation and dispatch all go through syncHandler, which wraps the state registry;
     * createEvent returns its result directly, while dispatchEvent returns nothing.
     */
    override fun createEvent(
        eventType: String,
        channelType: String,
        channelId: String,
        extraData: Map<String, Any>,
        eventTime: Date
    ): Response2 {
        return syncHandler.createEvent(eventType, channelType, channelId, extraData, eventTime)
    }

    override fun dispatchEvent(
        eventType: String,
        channelType: String,
        channelId: String,
        extraData: Map<String, Any>,
        eventTime: Date
    ) {
        syncHandler.dispatchEvent(eventType, channelType, channelId, extraData, eventTime)
    }

    /**
     * Passes the result first, followed by the same five event arguments that createEvent takes.
     */
    override fun dispatchEventResult(
        result: Response2,
        eventType: String,
        channelType: String,
        channelId: String,
        extraData: Map<String, Any>,
        eventTime: Date
    ) {
        syncHandler.dispatchEventResult(
            result,
            eventType,
            channelType,
            channelId,
            extraData,
            eventTime
        )
    }

    /**
     * All three channel-list calls share channelQuerier, so a query, its fetch and its result
     * handling see the same queryingChannelsFree value.
     */
    override suspend fun runChannelQuery(request: QueryChannelsRequest): Any? {
        return channelQuerier.runChannelQuery(request)
    }

    override suspend fun fetchChannels(request: QueryChannelsRequest): Response2 {
        return channelQuerier.fetchChannels(request)
    }

    override suspend fun handleQueryResult(
        result: Response2,
        request: QueryChannelsRequest
    ): Any {
        return channelQuerier.handleQueryResult(result, request)
    }

    override suspend fun fetchMembers(): Any {
        return memberStateHandler.fetchMembers()
    }

    override suspend fun fetchRegistryState(chatId: String, type: String): Any {
        return stateRegistryBridge.fetchState(chatId, type)
    }

    override suspend fun updateMessage(message: Message): Any {
        return eventFilter.updateMessage(message)
    }

    /**
     * Update, patch and event application for a single channel all go to channelUpdater with the
     * same channelType, channelId and request arguments.
     */
    override suspend fun updateChannel(
        channelType: String,
        channelId: String,
        request: QueryChannelRequest
    ): Any {
        return channelUpdater.updateChannel(channelType, channelId, request)
    }

    /**
     * Adding a reaction also receives the call result; removal in the next override does not, and
     * removeOwnReaction needs only the user and the reaction.
     */
    override suspend fun addReaction(
        chatId: String,
        reaction: Reaction,
        enforceUnique: Boolean,
        user: User,
        result: Response2
    ): Any {
        return messageReactionHandler.addReaction(chatId, reaction, enforceUnique, user, result)
    }

    override suspend fun removeReaction(
        chatId: String,
        reaction: Reaction,
        enforceUnique: Boolean,
        user: User
    ): Any {
        return messageReactionHandler.removeReaction(chatId, reaction, enforceUnique, user)
    }

    override suspend fun updateSearchMessage(
        chatId: String,
        type: String,
        message: Message
    ): Any {
        return searchHandler.updateSearchMessage(chatId, type, message)
    }

    /**
     * Watcher fetch, update and stop are all routed to watcherHandler, which was built with both
     * client state and global state.
     */
    override suspend fun fetchWatchers(id: String): Any {
        return watcherHandler.fetchWatchers(id)
    }

    override fun createMuteEvent(user: User): Response2 {
        return channelMuteHandler.createMuteEvent(user)
    }

    override suspend fun patchChannel(
        channelType: String,
        channelId: String,
        request: QueryChannelRequest
    ): Any {
        return channelUpdater.patchChannel(channelType, channelId, request)
    }

    /**
     * All three mute-state calls for a channel use reactionHandler with the same chatId, type and
     * muted arguments.
     */
    override suspend fun muteChannel(chatId: String, type: String, muted: Boolean): Any {
        return reactionHandler.muteChannel(chatId, type, muted)
    }

    override suspend fun applyChannelEvent(
        result: Response2,
        channelType: String,
        channelId: String,
        request: QueryChannelRequest
    ): Any {
        return channelUpdater.applyChannelEvent(result, channelType, channelId, request)
    }

    override suspend fun updateWatchers(id: String, result: Response2): Any {
        return watcherHandler.updateWatchers(id, result)
    }

    override suspend fun applyMuteEvent(
        result: Response2,
        chatId: String,
        type: String,
        muted: Boolean
    ): Any {
        return reactionHandler.applyMuteEvent(result, chatId, type, muted)
    }

    override suspend fun updateMute(chatId: String, type: String, muted: Boolean): Any {
        return reactionHandler.updateMute(chatId, type, muted)
    }

    override suspend fun removeOwnReaction(user: User, reaction: Reaction): Any {
        return messageReactionHandler.removeOwnReaction(user, reaction)
    }

    override suspend fun updateThreadMessage(
        result: Response2,
        channelType: String,
        channelId: String,
        message: Message
    ): Any {
        return threadHandler.updateThreadMessage(result, channelType, channelId, message)
    }

    /**
     * Member event application and adding a member go to channelMuteHandler, the same object that
     * produces createMuteEvent.
     */
    override suspend fun applyMemberEvent(
        channel: String,
        chatId: String,
        type: String,
        user: User,
        result: Response2
    ): Any {
        return channelMuteHandler.applyMemberEvent(channel, chatId, type, user, result)
    }

    override suspend fun addMember(
        channel: String,
        chatId: String,
        type: String,
        user: User
    ): Any {
        return channelMuteHandler.addMember(channel, chatId, type, user)
    }

    override suspend fun stopWatching(chatId: String): Any {
        return watcherHandler.stopWatching(chatId)
    }

    override suspend fun updateMessageEvent(message: Message, result: Response2): Any {
        return eventFilter.updateMessageEvent(message, result)
    }

    /**
     * The sync manager is asked to sync the user before the event handler connects.
     */
    override fun onUserSet(user: User) {
        syncManager.syncUser()
        eventHandler.connectUser()
    }
}
