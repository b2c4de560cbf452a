/*
 * Builds the per-user state plugin. createPlugin delegates to createStatePlugin, which makes a
 * coroutine scope and hands it to buildStatePlugin to wire the parts together. ChannelStateStore,
 * LogicRegistry and StateSyncEngine are created in that order because each later one takes the
 * earlier ones, and all share the same scope and repository facade. The sync engine's event flow
 * and awaitSyncing feed DefaultChatStatePlugin, and everything is returned bundled in a
 * StatePluginImpl.
 */
package unnamed

import android.content.Context
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.User
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.job

internal class StreamStatePluginFactory(
    private val config: StreamStateConfig,
    private val appContext: Context,
) : StatePluginFactory {

    private val logger by lazyPluginLogger("Chat:StatePluginFactory")

    /**
     * Only a request for StreamStateConfig yields a value, the config given to the constructor.
     * The cast matches because the class was compared first, and any other class gives null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> resolveDependency(klass: KClass<T>): T? {
        return when (klass) {
            StreamStateConfig::class -> config as T
            else -> null
        }
    }

    override fun createPlugin(user: User): StatePlugin {
        logger.d { "[get] user.id: ${user.id}" }
        return createStatePlugin(user = user)
    }

    fun createChatStatePlugin(
        user: User,
        scope: CoroutineScope,
        client: ChatClient,
        logicRegistry: LogicRegistry,
        stateRegistry: ChannelStateStore,
        globalState: GlobalState,
        activeChannelMutes: ActiveChannelMutes,
        repositoryFacade: RepositoryFacade,
        syncHistory: suspend () -> Unit,
        eventsFlow: EventFlow,
    ): ChatStatePlugin {
        return DefaultChatStatePlugin(
            user.id,
            { listener -> client.V1(listener) },
            logicRegistry,
            stateRegistry,
            globalState,
            activeChannelMutes,
            repositoryFacade,
            syncHistory,
            eventsFlow,
            scope,
        )
    }

    fun createStatePlugin(user: User): StatePluginImpl {
        // Paired with the SupervisorJob below, so one failing child coroutine does not cancel the
        // others. The handler logs what the child threw along with its coroutine context.
        val handler = CoroutineExceptionHandler { context, throwable ->
            StreamLog.e("StreamStatePlugin", throwable) {
                "[uncaughtCoroutineException] throwable: $throwable, context: $context"
            }
        }
        val scope = ChatClient.E.j().c1 { parentJob -> SupervisorJob(parentJob) + DispatcherProvider.IO + handler }
        return buildStatePlugin(
            user = user,
            scope = scope,
            activeChannelMutes = ActiveChannelMutes(),
        )
    }

    fun buildStatePlugin(
        user: User,
        scope: CoroutineScope,
        activeChannelMutes: ActiveChannelMutes,
    ): StatePluginImpl {
        logger.v { "[createStatePlugin] user.id: ${user.id}" }
        val chatClient = ChatClient.E.j()
        val repositoryFacade = chatClient.V0()
        val globalState = chatClient.J0()
        val stateRegistry = ChannelStateStore(
            globalState.user,
            repositoryFacade.stateSource(),
            scope.coroutineContext.job,
            config.isChannelsPushNotificationsEnabled(),
            scope,
        )

        // Starts as true, and the same flow instance goes to both LogicRegistry and
        // StatePluginImpl, so both read one shared value.
        val networkConnected = MutableStateFlow(true)

        val logicRegistry = LogicRegistry(
            stateRegistry,
            globalState,
            activeChannelMutes,
            config.isStreamOfflineDbEnabled(),
            repositoryFacade,
            chatClient,
            scope,
            networkConnected,
            config.isChannelsPushNotificationsEnabled(),
        )
        chatClient.O1(logicRegistry)
        val syncEngine = StateSyncEngine(
            user.id,
            chatClient,
            globalState,
            repositoryFacade,
            logicRegistry,
            stateRegistry,
            config.isStreamOfflineDbEnabled(),
            config.getChannelConfigUpdates(),
            { System.currentTimeMillis() },
            scope,
        )
        val eventsFlow = syncEngine.eventFlow()

        // syncEngine::awaitSyncing is passed as the suspending syncHistory callback, tying the
        // chat plugin to the engine built above.
        val chatStatePlugin = createChatStatePlugin(
            user = user,
            scope = scope,
            client = chatClient,
            logicRegistry = logicRegistry,
            stateRegistry = stateRegistry,
            globalState = globalState,
            activeChannelMutes = activeChannelMutes,
            repositoryFacade = repositoryFacade,
            syncHistory = syncEngine::awaitSyncing,
            eventsFlow = eventsFlow,
        )

        // Only when sync is enabled is a callback registered. Given a channel type and id, it
        // joins them as type:id (messaging and general give messaging:general) and passes that
        // with the application context.
        if (config.isSyncEnabled()) {
            chatClient.P1 { channelType, channelId ->
                io.getstream.chat.android.state.sync.internal.a_2().b(appContext, "$channelType:$channelId")
            }
        }

        val stateInit = ChannelStateInit(scope, logicRegistry, globalState, repositoryFacade)

        return StatePluginImpl(
            stateInit,
            logicRegistry,
            repositoryFacade,
            globalState,
            stateRegistry,
            syncEngine,
            chatStatePlugin,
            activeChannelMutes,
            networkConnected,
            config,
        )
    }
}
