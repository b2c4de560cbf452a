package pdb.app.search.discover

import android.icu.util.Calendar
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import unnamed.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.repo.typology.SearchEntrance
import pdb.app.repo.typology.getDiscoverTabsV2Flow
import pdb.app.repo.typology.getPersonalityTabsFlow
import pdb.app.wording.R
import unnamed.ApiClientProvider as ApiClient
import unnamed.SubconsciousApi
import unnamed.TypologyRepository as ApiService
import unnamed.DiscoverUIState
import unnamed.EventBus
import unnamed.LoadState
import unnamed.Logger
import unnamed.MmkvStore
import unnamed.RefreshEvent
import unnamed.SectionCardData
import unnamed.TabsEvent
import unnamed.appContext
import unnamed.handleApiError
import unnamed.localized
import unnamed.logError
import unnamed.throwIfError

class DiscoverViewModel : UserViewModel() {

    private val mutableUiState = MutableLiveData(DiscoverUIState())
    val uiState: LiveData<DiscoverUIState> = mutableUiState

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    private var cursor: String? = null
    private var noMore = false
    private var pendingRefresh = false

    private var tabsJob: Job? = null

    private var flowJob: Job? = null

    private var feedJob: Job? = null

    init {
        // 接收全局事件
        launch {
            EventBus.collect { event ->
                if (event is RefreshEvent) {
                    // A refresh event only sets a flag; the tabs reload happens later, when
                    // reloadIfPending is called.
                    pendingRefresh = true
                } else if (event is TabsEvent) {
                    launch { loadTabs() }
                }
            }
        }
        // 用户信息流
        launch {
            userContext.userInfoFlow
                .map { it?.mbti() }
                .distinctUntilChanged()
                .collectLatest { mbti ->
                    mutableUiState.value = mutableUiState.value?.copy(mbti = mbti)
                }
        }
        // 聊天角标变化时更新潜意识计数
        launch {
            // Only badge changes on the "Chats" node or its direct children update the
            // subconscious count.
            UserContext.current().badges().collectUpdates({ node ->
                node?.parent?.key == "Chats" || node?.key == "Chats"
            }) { tree ->
                mutableUiState.value = mutableUiState.value?.copy(
                    fortuneUnread = tree.badgeOf("subconscious"),
                )
            }
        }
        // The background is loaded before the user info refresh, and it also starts loadTabs.
        loadBackground()
        userContext.refreshUser()
    }

    fun loadBackground() {
        launch {
            try {
                val mmkv = MmkvStore.INSTANCE.getStore()
                // The cached URL is shown first so the background appears before the network
                // reply, with the fixed default used on first launch.
                mutableUiState.value = mutableUiState.value?.copy(
                    bgImageModel = mmkv.decodeString("homeBlurBgUrl")
                        ?: "https://static1.pdbcommunity.com/app_static/bg-v3.png",
                )
                val response = withContext(Dispatchers.IO) {
                    ApiClient.retrofit().create(ApiService::class.java)
                }.getBackground()
                if (handleApiError(response.error)) {
                    return@launch
                }
                val background = response.data
                // An empty string is stored when the response has no picture, so the next launch
                // shows an empty URL instead of the default.
                mmkv.encode(
                    "homeBlurBgUrl",
                    background?.backgroundImage?.picURL ?: "",
                )
                mutableUiState.value = mutableUiState.value?.copy(
                    bgImageModel = response.data?.backgroundImage?.picURL
                        ?: "https://static1.pdbcommunity.com/app_static/bg-v3.png",
                )
            } catch (e: Throwable) {
                Logger.error(TAG, e)
            }
        }
        loadTabs()
    }

    /**
     * 加载内容
     */
    fun loadFeed(shouldCheckState: Boolean = true) {
        // Only one feed request runs at a time, and no request is made once the server reports
        // that no more pages remain.
        if (feedJob?.isActive == true || noMore) return
        if (shouldCheckState) {
            when (mutableUiState.value?.loadState) {
                // After an error, automatic paging stops; refresh passes false to get past this
                // check.
                LoadState.ERROR -> return
                else -> {}
            }
        }
        feedJob = launch {
            mutableUiState.value = mutableUiState.value?.copy(
                loadState = LoadState.LOADING,
            )
            runCatching {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.retrofit().create(ApiService::class.java)
                }.getDiscover(
                    cursor = cursor,
                    quizType = "top",
                )
                throwIfError(response.error)
                val result = response.data
                // The cursor advances only on success, so a failed page is asked for again with
                // the same cursor.
                noMore = result.cursor.isNoMore
                cursor = result.cursor.nextCursor

                val newSections =
                    result.result?.map { item ->
                        SectionCardData(
                            item.subTitle,
                            item.subcategory.i18n?.localized() ?: item.subcategory.name,
                            item.profiles,
                            item.subcategory.id,
                            item.subcategory.catIcon?.picURL,
                        )
                    } ?: emptyList()
                // New pages are appended, and refresh clears the list before the first page.
                mutableUiState.value = mutableUiState.value?.let { state ->
                    state.copy(
                        sectionCards = state.sectionCards + newSections,
                        loadState = LoadState.SUCCESS,
                    )
                }
            }.onFailure { e ->
                mutableLoading.value = false
                mutableUiState.value = mutableUiState.value?.copy(
                    loadState = LoadState.ERROR,
                )
                logError(e)
            }.onSuccess {
                mutableLoading.value = false
            }
        }
    }

    fun loadTabs() {
        tabsJob?.cancel()
        tabsJob = launch {
            val cal = Calendar.getInstance()
            // The tabs flow is collected inside an awaited async, so the fortune-entrance combine
            // below starts only after that flow completes; if the tabs flow never completes, the
            // fortune entrance and search text are never set up.
            async {
                val apiService = withContext(Dispatchers.IO) {
                    ApiClient.retrofit().create(ApiService::class.java)
                }
                apiService.getDiscoverTabsV2Flow(
                    cal[Calendar.HOUR_OF_DAY],
                    cal[Calendar.MINUTE],
                    cal[Calendar.DATE],
                    cal[Calendar.MONTH],
                    cal[Calendar.DAY_OF_WEEK],
                    "b",
                ).collectLatest { tabsData ->
                    val value = mutableUiState.value
                    // A fortune entrance already in state was built locally by the combine below;
                    // keeping it preserves its badge and lottie while taking the server's text and
                    // desc.
                    val fortune = value?.searchEntrances?.firstOrNull { it.clientType == "fortune" }
                    mutableUiState.value = if (fortune != null) {
                        // 保留本地的运势入口，只替换服务端下发的文案
                        val tabs = tabsData.tabs.toMutableList()
                        // This assumes the server tabs contain a "fortune" entry whenever local
                        // state has one; if they do not, the index is -1 and the set throws.
                        val fortuneIndex = tabs.indexOfFirst { it.clientType == "fortune" }
                        tabs[fortuneIndex] = fortune.copy(
                            text = tabs[fortuneIndex].text,
                            desc = tabs[fortuneIndex].desc,
                        )
                        // The music tab is always highlighted, and its icon URL is copied from its
                        // icon picture.
                        tabs.indexOfFirst { it.clientType == "music" }.takeIf { it >= 0 }?.let { musicIndex ->
                            tabs[musicIndex] = tabs[musicIndex].copy(
                                bgImage = tabs[musicIndex].icon?.picURL,
                                showBgImage = true,
                            )
                        }
                        value?.copy(searchEntrances = tabs, tabsError = null)
                    } else {
                        value?.copy(searchEntrances = tabsData.tabs, tabsError = null)
                    }
                }
            }.await()
            // Each loadTabs call restarts the combine, so only one collector writes the fortune
            // entrance at a time.
            flowJob?.cancel()
            // This runs in viewModelScope, not in tabsJob, so cancelling tabsJob on the next
            // loadTabs does not stop it; only the flowJob cancel does.
            flowJob = viewModelScope.launch {
                combine(
                    userContext.userConfigsFlow()
                        .map { it.fortuneTellingConfig }
                        .distinctUntilChanged(),
                    freeFortuneCount(),
                    uiState.asFlow().map { it.fortuneUnread },
                ) { config, freeCount, subconsciousCount ->
                    Triple(config, freeCount, subconsciousCount)
                }.onEach { (config, freeCount, subconsciousCount) ->
                    val entranceTitle = config?.entranceTitle.orEmpty()
                    val entranceDesc = config?.entranceDesc.orEmpty()
                    val badgeText = if (freeCount > 0) {
                        appContext().getString(R.string.x_free, freeCount.toString())
                    } else {
                        null
                    }
                    // A free-count badge and a subconscious count are shown one at a time: with 2
                    // free uses the badge text reads the free count and badgeCount is 0, and with
                    // 0 free uses badgeCount is the subconscious count.
                    val badgeCount = if (freeCount <= 0) subconsciousCount else 0
                    val entrance = SearchEntrance(
                        icon = null,
                        text = entranceTitle,
                        desc = entranceDesc,
                        jumpLink = null,
                        clientType = "fortune",
                        lottie = "subconscious/lottie_subconscious.json",
                        badgeCount = badgeCount,
                        label = badgeText,
                    )
                    // An existing fortune entry keeps its text and desc, which came from the tabs
                    // response, so the config title only fills an entrance that is newly inserted.
                    val fortuneIndex = uiState.value?.searchEntrances?.indexOfFirst { it.clientType == "fortune" }
                    if (fortuneIndex != null && fortuneIndex >= 0) {
                        mutableUiState.value = mutableUiState.value?.let { state ->
                            state.copy(
                                searchEntrances = state.searchEntrances?.toMutableList()?.apply {
                                    set(
                                        fortuneIndex,
                                        entrance.copy(
                                            text = get(fortuneIndex).text,
                                            desc = get(fortuneIndex).desc,
                                        ),
                                    )
                                },
                            )
                        }
                    } else if (!uiState.value?.searchEntrances.isNullOrEmpty()) {
                        // 插入到第三个位置，不足时放到末尾
                        mutableUiState.value = mutableUiState.value?.let { state ->
                            state.copy(
                                searchEntrances = state.searchEntrances?.toMutableList()?.apply {
                                    // With a list of 1 entry, the entrance goes to index 1; with 5
                                    // entries, it goes to index 2.
                                    add(2.coerceAtMost(size), entrance)
                                },
                            )
                        }
                    } else {
                        // With no tabs yet, the fortune entrance becomes the only entry.
                        mutableUiState.value = mutableUiState.value?.copy(searchEntrances = listOf(entrance))
                    }
                }.collectLatest {
                }
            }
            async {
                val apiService = withContext(Dispatchers.IO) {
                    ApiClient.retrofit().create(ApiService::class.java)
                }
                apiService.getPersonalityTabsFlow()
                    .map { it.search?.search?.text }
                    .distinctUntilChanged()
                    .collectLatest {
                        mutableUiState.value = mutableUiState.value?.copy(searchHolder = it)
                    }
            }.await()
        }
    }

    /** The user's free fortune readings (gift tokens), read once from the subconscious API. */
    private fun freeFortuneCount() = flow {
        val tokens = withContext(Dispatchers.IO) {
            ApiClient.retrofit().create(SubconsciousApi::class.java)
        }.fetchTokens(userContext.getUserId())
        emit(tokens.data?.giftTokens ?: 0)
    }

    fun refresh() {
        // A refresh is ignored while one is already running; the flag is cleared by loadFeed.
        if (mutableLoading.value == true) return
        mutableLoading.value = true
        cursor = null
        // The cursor, sections and noMore are reset before loadFeed, which returns early while
        // noMore is true.
        mutableUiState.value = mutableUiState.value?.copy(sectionCards = emptyList())
        noMore = false
        loadBackground()
        loadFeed(shouldCheckState = false)
    }

    fun setLoading(loading: Boolean) {
        mutableLoading.value = loading
    }

    fun reloadIfPending() {
        if (pendingRefresh) {
            // The flag is cleared before the reload, so further events during the reload set it
            // again.
            pendingRefresh = false
            loadTabs()
        }
    }
}
