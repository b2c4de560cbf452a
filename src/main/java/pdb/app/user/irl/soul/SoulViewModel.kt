/*
 * Keeps the screen state in one StateFlow that several coroutines update. loadBackground seeds the
 * state and starts the first refresh, then keeps the state in step with the user config flag, the
 * resumed lifecycle and the remote layout string. refresh fetches connect data, restyles its tabs
 * by type, may insert a story tab and publishes the result. storyFriendTab, refreshJob and
 * lastRefreshTime are shared between these paths. refresh picks the V2 API only when the state has
 * newApi set, which loadBackground does before its own first refresh call, so calls made earlier
 * use the older API.
 */
package pdb.app.user.irl.soul

import unnamed.launch
import android.content.Context
import android.net.Uri
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import pdb.app.common.UserViewModel
import pdb.app.repo.connect.FriendTab
import pdb.app.user.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import unnamed.ApiClientProvider
import unnamed.ConnectRepository as ConnectApi
import unnamed.connectSoulDataFlow
import unnamed.connectSoulDataV2Flow
import unnamed.ErrorHandling
import unnamed.RemoteConfig as GuideRepository
import unnamed.LoadState
import unnamed.RadicalColors
import unnamed.RemoteConfigHelper
import unnamed.ScreenType
import unnamed.SoulScreenState

internal class SoulViewModel : UserViewModel() {

    /**
     * Starts with an empty video Uri and newApi false until loadBackground replaces the whole
     * state.
     */
    private val uiState = MutableStateFlow(
        SoulScreenState(
            bgVideoUri = Uri.EMPTY,
            newApi = false,
        )
    )
    val uiStateFlow: StateFlow<SoulScreenState> = uiState

    /**
     * Handle of the running refresh; refresh() returns early while it is active, so two refreshes
     * never overlap.
     */
    private var refreshJob: Job? = null

    /**
     * Set at construction and at the start of every refresh; the resume check measures elapsed
     * time from this value.
     */
    private var lastRefreshTime = SystemClock.uptimeMillis()

    /**
     * Story tab from the latest API response, kept between emissions so the config collector can
     * show or hide it as storyCover.
     */
    private var storyFriendTab: FriendTab? = null

    /**
     * Replaces the state with newApi true and then starts three long-running collectors, so each
     * further call launches another set of them.
     */
    fun loadBackground(context: Context, lifecycleOwner: LifecycleOwner) {
        // load default
        uiState.value = SoulScreenState(
            bgVideoUri = Uri.parse("android.resource://${context.packageName}/${R.raw.bg_connect}"),
            screenType = ScreenType.Baseline,
            newApi = true,
            isSoulVideoDisabled = false,
        )
        // Runs with refresh false, so the loading state is shown without setting the isRefreshing
        // flag.
        refresh()
        launch {
            // On every flag value, storyCover becomes storyFriendTab when enabled and null
            // otherwise; until the first response arrives it stays null either way.
            UserConfigFlowCollector(userContext.userConfigsFlow()).collectLatest { enabled ->
                uiState.update { it.copy(storyCover = storyFriendTab?.takeIf { enabled }) }
            }
        }
        lifecycleOwner.lifecycleScope.launch {
            // The block restarts each time the owner reaches RESUMED and is cancelled when the
            // owner drops below that state.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Refreshes only if at least 120000 ms, two minutes, have passed since the last
                // refresh started; resuming after one minute does nothing.
                if (SystemClock.uptimeMillis() - lastRefreshTime >= 2 * 60 * 1000) {
                    refresh()
                }
            }
        }

        launch {
            // Maps the layout string to a screen type; any string other than the two listed falls
            // back to Baseline.
            SoulLayoutFlowCollector(RemoteConfigHelper.configFlow()).collectLatest { fetchSoulLayout ->
                val screenType = when (fetchSoulLayout) {
                    "large_box_no_message" -> ScreenType.TestB
                    "large_box_with_message" -> ScreenType.TestC
                    else -> ScreenType.Baseline
                }
                uiState.update {
                    // Baseline keeps whatever video Uri the state already holds, so the default
                    // set in loadBackground survives; the other types switch to the
                    // bg_connect_soul resource.
                    val bgVideoUri = if (screenType == ScreenType.Baseline) {
                        it.bgVideoUri
                    } else {
                        Uri.parse("android.resource://${context.packageName}/${R.raw.bg_connect_soul}")
                    }
                    it.copy(
                        bgVideoUri = bgVideoUri,
                        videoRatio = if (screenType == ScreenType.Baseline) 0.48055556f else 0.4611111f,
                        screenType = screenType,
                    )
                }
            }
        }
    }

    /**
     * Rebuilds the tab data. The refresh argument only decides whether isRefreshing is set to true
     * at the start and cleared on failure and on completion.
     */
    fun refresh(refresh: Boolean = false) {
        // While an earlier job is still collecting its response flow, this call returns without
        // effect.
        if (refreshJob?.isActive == true) return
        lastRefreshTime = SystemClock.uptimeMillis()
        // Read once, so a single refresh uses one API and one palette choice even if the state
        // changes while it runs.
        val newApi = uiStateFlow.value?.newApi == true
        refreshJob = launch {
            uiState.update {
                it.copy(
                    initState = LoadState.LOADING, isRefreshing = if (refresh) {
                        true
                    } else it.isRefreshing
                )
            }
            runCatching {

                val api =
                    withContext(Dispatchers.IO) {
                        // The client is built on the IO dispatcher; the response flow is then
                        // collected in the job's own context.
                        ApiClientProvider.retrofit().create(ConnectApi::class.java)
                    }
                val collector =
                    (if (newApi) api.connectSoulDataV2Flow() else api.connectSoulDataFlow()).filterNotNull()
                // collectLatest cancels handling of an older response when a newer one arrives;
                // each response replaces tabs, plants and communityTabs as a whole.
                collector.collectLatest { rep ->
                    uiState.update {
                        // Assigned inside the update lambda, so it is written again whenever
                        // update retries the lambda.
                        storyFriendTab = rep.storyFriendTab
                        // Each known type gets its own text colour, a background of that colour at
                        // 10% alpha and a click tracking name; unknown types pass through
                        // unchanged, and a missing list becomes empty.
                        val fetchTabs = rep.friendTabs?.map {
                            when (it.type) {
                                "bubble" -> {
                                    // With the V2 API, bubble tabs use the bubble colour and track
                                    // bubble clicks; otherwise they are styled and tracked like
                                    // instantChats.
                                    val color =
                                        if (newApi) RadicalColors.palette().bubble() else RadicalColors.palette()
                                            .wonderChat()
                                    it.copy(
                                        bgColor = color.copy(alpha = 0.1f),
                                        textColor = color,
                                        trackNameForClick = if (newApi) "connectSoulBubbleClick" else "connectSoulWonderChatClick"
                                    )
                                }

                                "instantChats" -> {
                                    val color = RadicalColors.palette().wonderChat()
                                    it.copy(
                                        bgColor = color.copy(alpha = 0.1f),
                                        textColor = color,
                                        trackNameForClick = "connectSoulWonderChatClick"
                                    )
                                }

                                "planePlane" -> {
                                    val color = RadicalColors.palette().plane()
                                    it.copy(
                                        bgColor = color.copy(alpha = 0.1f),
                                        textColor = color,
                                        trackNameForClick = "connectSoulPlaneClick"
                                    )
                                }

                                "groupChat" -> {
                                    val color =
                                        if (newApi) RadicalColors.newPalette().groupChat() else RadicalColors.palette()
                                            .groupChat()
                                    it.copy(
                                        bgColor = color.copy(alpha = 0.1f),
                                        textColor = color,
                                        trackNameForClick = "connectSoulGroupChatClick"
                                    )
                                }

                                else -> it
                            }
                        }?.toMutableList() ?: mutableListOf()
                        // The story tab is inserted only when irlSettings is enabled at this
                        // moment; a later flag change does not rerun this, and only storyCover
                        // reacts to it.
                        if (userContext.userConfigsFlow().value.irlSettings?.enable == true) {
                            storyFriendTab?.copy(
                                bgColor = RadicalColors.palette().stories()
                                    .copy(alpha = 0.1f),
                                textColor = RadicalColors.palette().stories(),
                                trackNameForClick = "connectSoulStoriesClick"
                            )?.let { storyFriendTab ->
                                if (fetchTabs.size >= 2) {
                                    fetchTabs.add(2, storyFriendTab)
                                } else {
                                    fetchTabs.add(storyFriendTab)
                                }
                            }
                        }
                        it.copy(
                            tabs = fetchTabs.toList(),
                            plants = rep.bubbles?.map {
                                // Wraps each bubble's content in curly quotes, so hi becomes “hi”.
                                it.copy(content = "“${it.content}”")
                            } ?: emptyList(),
                            initState = LoadState.SUCCESS,
                            isRefreshing = false,
                            communityTabs = rep.communityTabs?.filter { tab ->
                                tab == "groupChat" || tab == "community"
                            } ?: emptyList(),
                            storiesEnable = storyFriendTab != null && userContext.userConfigsFlow().value.irlSettings?.enable == true
                        )
                    }
                }
            }.onFailure {
                // Any exception thrown while creating the API or collecting the response is
                // logged, and the state moves to ERROR.
                ErrorHandling.logError(it)
                uiState.update {
                    it.copy(
                        initState = LoadState.ERROR,
                        isRefreshing = if (refresh) {
                            false
                        } else it.isRefreshing
                    )
                }
            }
        }.also {
            // Runs when the job finishes by completion, failure or cancellation, so a
            // user-triggered refresh always clears isRefreshing.
            it.invokeOnCompletion { _ ->
                uiState.update {
                    it.copy(isRefreshing = if (refresh) false else it.isRefreshing)
                }
            }
        }
    }
}
