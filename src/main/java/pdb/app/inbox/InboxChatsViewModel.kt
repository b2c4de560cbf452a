package pdb.app.inbox

import androidx.collection.ArrayMap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.launch
import androidx.lifecycle.lifecycleScope
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import pdb.app.billing.BillingManager
import pdb.app.chat.channels.BaseChannelViewModel
import pdb.app.chat.channels.ChatListItem
import pdb.app.im.api.IMAPI
import pdb.app.im.api.IMConnectData
import pdb.app.im.api.connectFlow
import pdb.app.network.FriendshipIndicator
import unnamed.ApiClientProvider
import unnamed.ChannelListViewModel
import unnamed.ChatLoadCoordinator
import unnamed.ChatManager
import unnamed.InboxChannelsState
import unnamed.LoadState
import unnamed.PremiumBannerFlow
import unnamed.ResultState2 as ResultState
import unnamed.catchErrors
import unnamed.friendsFilter
import unnamed.inboxFilter
import unnamed.isMutedChannel
import unnamed.mapTo
import unnamed.otherUser
import unnamed.recentFilter
import unnamed.requestsFilter
import unnamed.sentFilter
import unnamed.toLoadState
import unnamed.unreadMessageCount

class InboxChatsViewModel : BaseChannelViewModel() {

    private var friendshipIndicator: FriendshipIndicator? = null
    private var sentFriendshipIndicator: FriendshipIndicator? = null

    private var syncJob: Job? = null

    internal var searchRequest: SearchChatReq? = null

    private var requestsLoader: ChannelListViewModel? = null
    private var friendsLoader: ChannelListViewModel? = null
    private var friendsLoaded: Boolean = false
    private var requestsLoaded: Boolean = false
    private var loaders: ChatLoadCoordinator? = null
    private var sentLoaded: Boolean = false
    private var sentLoader: ChannelListViewModel? = null

    // 缓存 IM 连接数据，避免重复请求
    private var connectData: IMConnectData? = null

    private val imapi: IMAPI by lazy { ApiClientProvider.retrofit().create(IMAPI::class.java) }

    private val friends = ArrayList<ChatListItem.ChatChannel>()

    private val requests = ArrayList<ChatListItem.ChatChannel>()

    private var sent = ArrayList<ChatListItem.ChatChannel>()

    private val sentState = MutableStateFlow(ResultState<List<ChatListItem.ChatChannel>>())
    val sentFlow: StateFlow<ResultState<List<ChatListItem.ChatChannel>>> = sentState

    internal val friendsState = MutableStateFlow(ResultState<List<ChatListItem>>())
    val friendsFlow: StateFlow<ResultState<List<ChatListItem>>> = friendsState

    private val requestsState = MutableStateFlow(ResultState<List<ChatListItem.ChatChannel>>())
    val requestsFlow: StateFlow<ResultState<List<ChatListItem.ChatChannel>>> = requestsState

    private val searchState = MutableStateFlow(ResultState<List<ChatListItem.ChatChannel>>())
    val searchFlow: StateFlow<ResultState<List<ChatListItem.ChatChannel>>> = searchState

    /** The other users' extra info (picture, place, what they share) by user id, as the server gave it. */
    internal val channelCache = ArrayMap<String, ChannelExtraInfo>()

    internal val channelId = MutableStateFlow<Map<String, ChannelExtraInfo>?>(null)
    val channelIdFlow: StateFlow<Map<String, ChannelExtraInfo>?> = channelId

    private val pendingChannels = ArrayList<Channel>()

    val premiumBanner: PremiumBannerFlow by lazy { PremiumBannerFlow(userContext, BillingManager.instance()) }

    internal val channelRequests = MutableSharedFlow<List<Channel>>(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val avatarUrls = MutableLiveData<List<String?>>()

    /** Whether a search filters the friends list, from the first search until it is cancelled. */
    val searchActive = MutableLiveData(false)

    init {
        launch {
            userContext.currentUser()
                .map { it?.id }
                .filterNotNull()
                .distinctUntilChanged()
                .collectLatest { connectData = null }
        }
        launch {
            connectedFlow()
                .distinctUntilChanged()
                .collectLatest { connected ->
                    if (connected == true) {
                        publishChannels(true)
                    }
                }
        }
    }

    private val searchRequests = MutableSharedFlow<SearchChatReq>(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** Whether the chat client is connected, as it changes (the client is made first if need be). */
    private fun connectedFlow(): Flow<Boolean> =
        ChatManager.observeConnectionFlow().flatMapLatest { it.clientState.connectionState }.map { it == ConnectionState.Connected }

    private fun connectDataFlow(): Flow<IMConnectData> {
        // 已有缓存的连接数据时直接复用
        connectData?.mapTo { flow { emit(this@mapTo) } }?.let { return it }
        return imapi.connectFlow()
            .catch { }
            .take(1)
            .onEach { data -> connectData = data }
    }

    fun loadChats(lifecycleOwner: LifecycleOwner): Flow<*> {
        var coordinator = loaders
        if (coordinator == null) {
            inboxFlow(lifecycleOwner)
            coordinator = loaders!!
        }
        return coordinator.buildLoadStateFlow()
    }

    fun observeSent(lifecycleOwner: LifecycleOwner): Flow<ChannelListViewModel> {
        return connectDataFlow()
            .flatMapMerge { flowOf(ChatClient.instance().getCurrentUser() != null) }
            .flatMapMerge { connected ->
                flow { if (connected) emit(getSentLoader(lifecycleOwner)) }
            }
    }

    suspend fun observeAll(lifecycleOwner: LifecycleOwner) {
        launch { observeFriends(lifecycleOwner).collect() }
        launch { loadChats(lifecycleOwner).collect() }
        launch { observeSent(lifecycleOwner).collect() }
    }

    private fun getRequestsLoader(lifecycleOwner: LifecycleOwner): ChannelListViewModel {
        if (requestsLoader == null) {
            val loader = ChannelListViewModel(
                ChatClient.instance(),
                requestsFilter(userContext.userId),
                userContext,
            ) { channels ->
                requests.clear()
                val items = withContext(Dispatchers.Default) { channels.map { ChatListItem.ChatChannel(it) } }
                // The received requests' unread messages: the "received" badge.
                InboxUnreadReceivedLambda(this, Ref.IntRef().apply { element = channels.sumOf { it.unreadMessageCount() } })()
                for (item in items) {
                    requests.add(item)
                    ChatManager.channelCache[item.channel.cid] = item.channel
                }
                requestsState.value = ResultState(requests.toList(), requests.toLoadState())
                publishChannels()
            }
            loader.setOnPageLoaded {
                requestsLoaded = true
                publishChannels()
            }
            loader.setOnFailure { loader.queryChannels() }
            loader.observeLifecycle(lifecycleOwner)
            requestsLoader = loader
            requestsLoader?.queryChannels()
        }
        return requestsLoader!!
    }

    fun getFriendsLoader(lifecycleOwner: LifecycleOwner): ChannelListViewModel {
        if (friendsLoader == null) {
            synchronized(this) {
                if (friendsLoader == null) {
                    val loader = ChannelListViewModel(
                        ChatClient.instance(),
                        friendsFilter(userContext.userId),
                        userContext,
                        25,
                    ) { channels ->
                        var unreadCount = 0
                        val items = withContext(Dispatchers.Default) {
                            channels.map { channel ->
                                unreadCount += channel.unreadMessageCount()
                                ChatListItem.ChatChannel(channel)
                            }
                        }
                        userContext.badges().updateNode("friends", unreadCount)
                        friends.clear()
                        for (item in items) {
                            ChatManager.channelCache[item.channel.cid] = item.channel
                            friends.add(item)
                        }
                        publishChannels()
                    }
                    loader.setOnPageLoaded {
                        friendsLoaded = true
                        publishChannels()
                    }
                    loader.setOnFailure { loader.queryChannels() }
                    loader.observeLifecycle(lifecycleOwner)
                    friendsLoader = loader
                    friendsLoader?.queryChannels()
                }
            }
        }
        return friendsLoader!!
    }

    fun getSentLoader(lifecycleOwner: LifecycleOwner): ChannelListViewModel {
        if (sentLoader == null) {
            val loader = ChannelListViewModel(
                ChatClient.instance(),
                sentFilter(userContext.userId),
                userContext,
            ) { channels ->
                sent.clear()
                var sentCount = 0
                sent.addAll(withContext(Dispatchers.Default) {
                    channels.map { channel ->
                        sentCount += channel.unreadMessageCount()
                        ChatListItem.ChatChannel(channel)
                    }
                })
                userContext.badges().updateNode("sent", sentCount)
                sentState.value = ResultState(sent.toList(), sent.toLoadState())
            }
            loader.setOnPageLoaded { sentLoaded = true }
            loader.setOnFailure { loader.queryChannels() }
            loader.observeLifecycle(lifecycleOwner)
            sentLoader = loader
            sentLoader?.queryChannels()
        }
        return sentLoader!!
    }

    fun search(keyword: String, msgElseChannel: Boolean, isConfirm: Boolean = false) {
        searchRequests.tryEmit(SearchChatReq(keyword, msgElseChannel, isConfirm))
    }

    fun startObserving(viewLifecycleOwner: LifecycleOwner) {
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            observeAll(viewLifecycleOwner)
        }
    }

    fun Message.toChannel(): Channel? {
        val channelInfo = channelInfo ?: return null
        val id = channelInfo.id ?: return null
        val type = channelInfo.type ?: return null
        val messages = listOf(this)
        val members = listOf(Member(user = user))
        val img = channelInfo.image ?: user.image
        val nm = channelInfo.name ?: user.name
        return Channel(
            id = id,
            type = type,
            name = nm,
            image = img,
            messages = messages,
            members = members
        )
    }

    fun publishChannels(isConfirm: Boolean = false) {
        // 搜索中且非确认搜索时，不覆盖搜索结果
        if (!isConfirm && searchRequest?.isCancelReq == false) return
        friendsState.value = ResultState(friends.toList(), if (friendsLoaded && friends.isEmpty()) LoadState.EMPTY else LoadState.SUCCESS)
    }

    fun refresh() {
        publishChannels(true)
        searchRequests.tryEmit(SearchChatReq("", true, isCancelReq = true))
    }

    fun observeSearchInput(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycleScope.launch {
            searchRequests
                .distinctUntilChanged()
                .onEach { RequestHandler(this@InboxChatsViewModel)(it) }
                .filter { !it.isCancelReq }
                // 确认搜索立即执行，输入中防抖 300ms
                .debounce { if (it.isConfirm) 0L else 300L }
                .flatMapLatest { req -> flow { LoadWithLoadingState(this@InboxChatsViewModel)(this, req) } }
                .catchErrors()
                .collectLatest { ResultsPublisher(this@InboxChatsViewModel)(it) }
        }
    }

    fun inboxFlow(lifecycleOwner: LifecycleOwner, chatClient: ChatClient? = null): Flow<List<Channel>> {
        if (loaders == null) {
            val lifecycle = lifecycleOwner.lifecycle
            val inboxLoader = ChannelListViewModel(
                chatClient ?: ChatClient.instance(),
                inboxFilter(userContext.userId),
                userContext,
            ) { channels ->
                channels.forEach { ChatManager.channelCache[it.cid] = it }
            }
            inboxLoader.setOnFailure { inboxLoader.queryChannels() }
            inboxLoader.observeLifecycle(lifecycleOwner)
            val recentLoader = ChannelListViewModel(
                chatClient ?: ChatClient.instance(),
                recentFilter(userContext.userId),
                userContext,
            ) { channels ->
                var unread = 0
                for (channel in channels) {
                    ChatManager.channelCache[channel.cid] = channel
                    unread += if (channel.isMutedChannel()) (if (channel.unreadCount > 0) 1 else 0) else channel.unreadMessageCount()
                }
                // 取前三个频道对方的头像，缺失时随机取一个频道封面
                avatarUrls.postValue(channels.take(3).map { channel ->
                    channel.otherUser()?.image ?: channels.random().image
                })
                withContext(Dispatchers.Main) {
                    userContext.badges().updateNode("Chats", unread)
                }
            }
            recentLoader.setOnFailure { recentLoader.queryChannels() }
            recentLoader.observeLifecycle(lifecycleOwner)
            loaders = ChatLoadCoordinator(lifecycle, listOf(inboxLoader, recentLoader))
            // The listed chats' other users' extra info, fetched for each user not fetched yet.
            lifecycleOwner.lifecycleScope.launch { InboxChatsLifecycleLambda(lifecycleOwner, this@InboxChatsViewModel).invoke() }
        }
        return combine(
            connectedFlow(),
            ChatManager.markedChannelIds,
            loaders!!.items.map { it.filterIsInstance<Channel>() },
            loaders!!.loadStateLiveData.asFlow(),
        ) { _, ids, channels, loadState ->
            channelRequests.tryEmit(channels)
            InboxChannelsState(ids, channels, loadState)
        }.map { state -> state.channels.filterNot { it.cid in state.channelIds } }
    }

    fun observeFriends(lifecycleOwner: LifecycleOwner): Flow<ChannelListViewModel> {
        return connectDataFlow()
            .flatMapMerge { flowOf(ChatClient.instance().getCurrentUser() != null) }
            .flatMapMerge { connected ->
                flow { if (connected) emit(getFriendsLoader(lifecycleOwner)) }
            }
    }

    fun observeRequests(lifecycleOwner: LifecycleOwner): Flow<ChannelListViewModel> {
        return connectDataFlow()
            .flatMapMerge { flowOf(ChatClient.instance().getCurrentUser() != null) }
            .flatMapMerge { connected ->
                flow { if (connected) emit(getRequestsLoader(lifecycleOwner)) }
            }
    }

    fun ensureFriendsObserved(lifecycleOwner: LifecycleOwner) {
        if (!friendsLoaded) {
            val job = syncJob
            if (job == null || !job.isActive) {
                syncJob = lifecycleOwner.lifecycleScope.launch {
                    observeFriends(lifecycleOwner).first()
                }
            }
        }
    }

    data class ChannelExtraInfo(val userId: String, val region: String?, val cover: String?, val fetched: Boolean, val common: String? = null)

    data class SearchChatReq(val keyword: String, val msgElseChannel: Boolean, val isConfirm: Boolean = false, val isCancelReq: Boolean = false)
}
