/*
 * Shows a list of past instant-chat partners and, once one is chosen, fades in a text input for
 * replying to them. The view model's uiState drives everything: the composed UI reads the history
 * list and the selected user from it, while a separate coroutine watches historyLoad to show or
 * dismiss a dialog. Tapping a row's reconnect action selects that user in the view model. Sending
 * goes to the view model for pro users and opens a billing sheet for everyone else. The back press
 * clears a selected user before it leaves the screen, and the history load starts right after the
 * content is set.
 */
package pdb.app.chat.instant

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pdb.app.base.R.color
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.WonderChatReconnect
import pdb.app.chat.R.drawable
import pdb.app.chat.widgets.ChatInputPanel
import pdb.app.common.BaseUserActivity
import pdb.app.common.UserContext
import pdb.app.common.ChatCompatibilityUtils
import pdb.app.common.track.Track
import pdb.app.compose.ListLoad
import pdb.app.im.api.InstantChatHistory
import pdb.app.repo.user.User
import pdb.app.wording.R.string
import unnamed.AppTopBar
import unnamed.ChatHistoryState
import unnamed.LoadState
import unnamed.NearbyContentBox
import unnamed.TimeFormatter
import unnamed.TopBarNavBack
import unnamed.TopBarTitle
import unnamed.UserFlags
import unnamed.WonderHistoryItem
import unnamed.getColorCompat
import unnamed.noRippleClickable

/**
 * The base constructor flag asks for edge-to-edge system bars, so the screen draws behind the
 * status and navigation bars.
 */
class InstantChatHistoryActivity: BaseUserActivity(systemBarsEdgeToEdge = true) {

    /**
     * Scoped to this activity through the viewModels delegate, so the state survives configuration
     * changes.
     */
    private val viewModel by viewModels<WonderChatHistoryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * All UI setup happens here rather than in onCreate, which only delegates to the base class.
     */
    override fun onUserReady(savedInstanceState: Bundle?) {
        setContent {
            // Collection pauses while the lifecycle is below STARTED, and each new emission
            // recomposes this tree.
            val state by viewModel.uiState.collectAsStateWithLifecycle()
            val activity = this

            // The Box stacks the reply input on top of the list column instead of placing it
            // below.
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = colorResource(color.content_bg)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    AppTopBar(
                        Modifier
                            .fillMaxWidth()
                            .background(color = colorResource(color.content_bg)),
                        { TopBarTitle(Modifier.align(Alignment.Center), stringResource(string.wonder_chat_history_title)) },
                        { renderTopBar(activity) },
                    )

                    val listState = rememberLazyListState()

                    LazyColumn(
                        state = listState,
                    ) {
                        buildHistoryList(
                            state = state,
                            activity = activity,
                        )
                    }

                    // When the list asks for more, this calls refreshHistory, which calls the view
                    // model's loadHistory.
                    ListLoad(listState, onRequestLoadMore = { refreshHistory(activity) })
                }

                val me = state.selectedUser
                // A null value means no chat is open, which keeps the input hidden.
                val displayedUser = me
                val context = LocalContext.current
                // remember keeps a single ChatInputPanel across recompositions, so its typed text
                // and listeners persist.
                val chatInput = remember {
                    ChatInputPanel(context).apply {
                        actionIconEnable = false
                        actionIconEnable = false
                        audioEnable = false
                        gifEnable = false
                        musicEnable = false
                        promptEnable = false
                        showSendImage = false
                        sendImageEnable = false
                        // Runs after all the feature flags are set, so the panel's actions reflect
                        // the disabled features.
                        refreshActions()
                        binding.etChatInput.setBackgroundResource(drawable.fg_wonder_chat_input)
                        binding.etChatInput.setTextColor(activity.getColorCompat(color.white))
                        binding.etChatInput.setHint(string.irl_feed_reply_hint)
                        onSend = { text -> sendReplyOrReconnect(activity, text) }
                    }
                }

                val hasShownKeyboardOnce = remember { mutableStateOf(false) }

                // Reassigned on every recomposition: it is true while no user is selected and
                // false once one is.
                hasShownKeyboardOnce.value = displayedUser == null

                AnimatedVisibility(
                    visible = displayedUser != null,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    renderContent(
                        activity = activity,
                        user = displayedUser,
                        chatInput = chatInput,
                        hasShownKeyboardOnce = hasShownKeyboardOnce,
                    )
                }
            }
        }

        // Called after setContent, so the list and the dialog collector both see the loading state
        // that follows.
        viewModel.loadHistory()

        // Runs until the activity is destroyed. LOADING shows the dialog and every other load
        // state dismisses it, and collectLatest drops handling of a stale emission when a newer
        // one arrives.
        lifecycleScope.launch {
            viewModel.uiState.collectLatest { st ->
                when (st.historyLoad) {
                    LoadState.LOADING -> showBlockAlert()
                    else -> dismissLoadingDialog()
                }
            }
        }
    }

    /**
     * If the view model reports that it cleared a selected user, the press is consumed and the
     * user stays on the list. Otherwise the default behaviour runs.
     */
    override fun onBackPressed() {
        if (viewModel.clearUserIfPresent()) return

        super.onBackPressed()
    }

    /**
     * Returns true on both branches. For non-pro users the text is not sent: the paywall opens and
     * the entry is logged under "reconnect".
     */
    private fun sendReplyOrReconnect(activity: InstantChatHistoryActivity, text: CharSequence): Boolean {
        if (UserContext.isPro()) {
            activity.viewModel.sendMessage(text.toString())
        } else {
            BillingSubscriberFragment.show(activity.supportFragmentManager, WonderChatReconnect())
            Track.logPaywallEntry("reconnect")
        }
        return true
    }

    private fun refreshHistory(activity: InstantChatHistoryActivity) {
        activity.viewModel.loadHistory()
    }

    //// Content

    private fun LazyListScope.buildHistoryList(
        state: ChatHistoryState,
        activity: InstantChatHistoryActivity,
    ) {
        val history = state.histories
        // One row per history entry, in list order.
        items(history) { item ->
            val user = item.user
            val lastMessageTime = TimeFormatter.formatTime(activity, item.time)
            // The comparison isSent == true treats a null isSent as false. A row still counts as
            // sent if the user's id appears in repliedIds.
            val readFlag = item.isSent == true || (state.repliedIds.contains(user.id))

            // Minutes since last seen, only for users active within the last hour
            val lastTime = user.lastSeen ?: 0L
            // A null lastSeen becomes 0, which always falls outside the one-hour window (3,600,000
            // ms), so it yields -1. The same happens when UserFlags hides last-seen, so -1 acts as
            // a marker for "no last-seen" in the row.
            val minutes = if (UserFlags.showsLastSeen(user) && lastTime > System.currentTimeMillis() - 1000 * 60 * 60) {
                TimeFormatter.millisToMinutes(System.currentTimeMillis() - lastTime).toInt()
            } else {
                -1
            }
            WonderHistoryItem(
                id = user.id,
                coverUrl = user.coverUrl() ?: "",
                name = user.username,
                firstLine = user.region()?.emoji,
                secondLine = null,
                badgeText = ChatCompatibilityUtils.mbtiLabel(user),
                timestamp = lastMessageTime,
                sent = readFlag,
                minutes = minutes,
                onReconnectClick = { openUser(activity, item) },
            )
        }

        // A trailing item after every row shows the current load state. Its retry calls loadMore,
        // which calls the view model's refresh.
        item {
            NearbyContentBox(
                modifier = Modifier.fillMaxWidth(),
                loadState = state.historyLoad,
                onRetry = { loadMore(activity) },
            )
        }
    }

    private fun loadMore(activity: InstantChatHistoryActivity) {
        activity.viewModel.refresh()
    }

    /**
     * Once selectUser is called, the reply input fades in when uiState reports a non-null
     * selectedUser.
     */
    private fun openUser(activity: InstantChatHistoryActivity, history: InstantChatHistory) {
        activity.viewModel.selectUser(history.user)
    }

    //// Misc

    @Composable
    private fun renderTopBar(activity: InstantChatHistoryActivity) {
        // The back arrow finishes the activity directly, bypassing onBackPressed and so never
        // clearing a selected user first.
        TopBarNavBack(
            Modifier.noRippleClickable { finishActivity(activity) },
        )
    }

    private fun finishActivity(activity: InstantChatHistoryActivity) {
        activity.finish()
    }

    @Composable
    private fun renderContent(
        activity: InstantChatHistoryActivity,
        user: User?,
        chatInput: ChatInputPanel,
        hasShownKeyboardOnce: MutableState<Boolean>,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The factory returns the remembered panel, so the same view instance is attached
            // again each time AnimatedVisibility shows this content. It is pinned to the bottom at
            // full width.
            AndroidView(
                factory = { chatInput },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
            )
        }
    }
}
