/*
 * Shows the recommended group chat list in Compose and sends the user's actions back to the
 * activity. The activity hosts RecommendGroupChatScreen and passes it the view model's uiState
 * flow and callbacks that finish the activity, start NewGroupActivity or open a group chat. The
 * screen collects that flow, turns the current pager into lazy paging items and lists one
 * GroupItem row for each loaded item, followed by a load-state footer. A floating create-group
 * action sits at the bottom, and its offset animates while the list scrolls.
 */
package pdb.app.chat.groups

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import pdb.app.base.ui.BaseActivity
import pdb.app.im.api.ChatIntentData
import pdb.app.wording.R
import unnamed.AnalyticsTracker
import unnamed.ChatManager
import unnamed.GroupChatItem
import unnamed.PdbTheme
import unnamed.ProviderChatType
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.StateFlow
import pdb.app.base.R.color
import pdb.app.wording.R.string
import unnamed.BottomFloatAction
import unnamed.AppTopBar
import unnamed.NearbyContentBox

class RecommendGroupChatActivity : BaseActivity() {
    /**
     * Obtained through viewModels, so the same instance and its pager survive configuration
     * changes of this activity.
     */
    private val viewModel by viewModels<RecommendGroupChatViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Fires on every onCreate call, so an activity recreated after a configuration change
        // records the event again.
        AnalyticsTracker.track("groupChatRecommendClick")

        setContent {
            PdbTheme.PdbThemeContent {
                // The join and router callbacks both open the same chat, but only join records an
                // analytics event first.
                RecommendGroupChatScreen(
                    uiState = viewModel.uiState,
                    onRequestFinish = { finish() },
                    onRequestCreateGroup = {
                        startActivity(Intent(this, NewGroupActivity::class.java))
                    },
                    onRequestJoin = {
                        AnalyticsTracker.track("groupChatButtonView")
                        openChat(it)
                    },
                    onRequestRouter = {
                        openChat(it)
                    }
                )
            }
        }
    }

    /**
     * Opens the item's channel as a group chat with autoJoinGroup set and with no target user or
     * token. The subtitle is the member count, a space and the lowercased common_members string,
     * so 12 members gives "12" followed by that word.
     */
    private fun openChat(item: GroupChatItem) {
        ChatManager.openChatDefault(
            ChatIntentData(
                targetUser = null,
                channelId = item.channelId,
                channelType = item.channelType,
                token = null,
                providerChatType = ProviderChatType.GROUP,
                groupID = item.groupId,
                autoJoinGroup = true,
                title = item.name,
                subtitle = "${item.memberCount} ${getString(R.string.common_members).lowercase()}",
            )
        )
    }
}

/**
 * Empty slot content, so the Scaffold's bottom bar and the list's last item draw nothing.
 */
private val BOTTOM_BAR: @Composable () -> Unit = {}

private val LIST_END_ITEM: @Composable LazyItemScope.() -> Unit = {}

@Composable
fun RecommendGroupChatScreen(
    uiState: StateFlow<RecommendGroupChatViewModel.UiState?>,
    onRequestFinish: () -> Unit,
    onRequestCreateGroup: () -> Unit,
    onRequestJoin: (GroupChatItem) -> Unit,
    onRequestRouter: (GroupChatItem) -> Unit
) {
    // Remembered across recompositions and handed only to TopBarBackButton, together with
    // onRequestFinish.
    val navController = rememberNavController()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            AppTopBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(color.content_bg)),
                title = {},
                navigationIcon = {
                    TopBarBackButton(
                        navController = navController,
                        onBack = onRequestFinish
                    ).BackButton(this)
                }
            )
        },
        bottomBar = BOTTOM_BAR,
        containerColor = colorResource(color.window_bg)
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = innerPadding.calculateTopPadding()),
            contentAlignment = Alignment.TopStart
        ) {
            // Recomposes whenever the view model publishes a new UiState, for example after reset.
            // While the value is null, no list is drawn and only the floating action shows.
            val uiStateValue = uiState.collectAsState().value
            // A new pager brings a new flow, so collectAsLazyPagingItems starts collecting the
            // replacement list.
            val pagingItems = uiStateValue?.pager?.flow?.collectAsLazyPagingItems()
            val listState = rememberLazyListState()

            if (pagingItems != null) {
                NearbyContentBox(pagingItems)

                LazyColumn(state = listState) {
                    // Items are keyed by channel id, so every loaded item needs a distinct
                    // channelId because LazyColumn rejects duplicate keys.
                    items(
                        count = pagingItems.itemCount,
                        key = { index -> pagingItems[index]!!.channelId }
                    ) { index ->
                        with(GroupItem(pagingItems, onRequestJoin, onRequestRouter)) {
                            RenderGroupItem(index)
                        }
                    }
                    item {
                        with(LoadStateFooter(pagingItems)) {
                            LoadStateContent()
                        }
                    }
                    item(content = LIST_END_ITEM)
                }
            }

            // Animated offset of the create action, driven by list scrolling
            var revealFlag by remember { mutableIntStateOf(0) }
            // The target is 140 while revealFlag is positive and 0 otherwise, and each change
            // takes 300 ms. The 450 ms delay applies only to a negative flag.
            val float by animateFloatAsState(
                targetValue = if (revealFlag > 0) 140.0f else 0.0f,
                animationSpec = tween(
                    durationMillis = 300,
                    delayMillis = if (revealFlag < 0) 450 else 0
                ),
                label = "FloatOffset"
            )

            // When scrolling starts, this block enters composition and sets revealFlag to 1, which
            // moves the target to 140. When scrolling stops, the block leaves composition, the
            // effect is disposed and revealFlag returns to 0, so the offset animates back to 0.
            if (listState.isScrollInProgress) {
                DisposableEffect(Unit) {
                    onDispose {
                        revealFlag = 0
                    }
                }
                // Later recompositions write 1 again, which stores an equal value and does not
                // trigger further recomposition.
                revealFlag = 1
            }
            // Declared after the list, so it is drawn above it, anchored at the bottom centre of
            // the Box and shifted by the animated offset.
            BottomFloatAction(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                text = stringResource(string.create_group_chat_action),
                offsetY = float,
                color = colorResource(color.content_bg),
                onClick = onRequestCreateGroup
            )
        }
    }
}
