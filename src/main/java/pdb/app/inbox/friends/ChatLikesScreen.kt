/*
 * Draws a friends screen in Compose with a row of counters, an optional reveal-status line, two
 * tabs, and then either the received-requests pager or a scrolling column of friend chats. A
 * single LaunchedEffect, keyed on the chosen tab, the near-end flag and the list size, asks the
 * caller for the shown list's next page. One `open` lambda serves both the column rows and the
 * pager: it either shows the premium offer or goes to the chat. The `pressed` state holds at most
 * one channel, so only one row's long-press menu can be expanded at a time.
 */
package pdb.app.inbox.friends

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.key
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumViewRequest
import pdb.app.chat.channels.ChatListItem
import pdb.app.inbox.InboxChatsViewModel
import pdb.app.inbox.social.HomeSocialViewModel
import pdb.app.wording.R as WordingR
import unnamed.ChannelAccessLevel
import unnamed.ChannelModAction
import unnamed.ChannelsResult
import unnamed.LoadState
import unnamed.RequestCounts
import unnamed.RevealFeedItem
import unnamed.VisitorState
import unnamed.otherUser

/**
 * The friends screen: the counters from the badge tree, then the user's friend chats and the chat
 * requests received, one list at a time. [embedded] is true where the screen is a page inside the
 * chats tab, which gives it a way back ([onBack]). A blurred request opens the premium offer (its
 * chat is remembered through [onSelect] for the watch-ad reveal); a long press offers mute and
 * delete ([onAction]).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun chatLikesScreen(
    socialViewModel: HomeSocialViewModel,
    chatsViewModel: InboxChatsViewModel,
    embedded: Boolean,
    counts: RequestCounts?,
    visitorState: VisitorState?,
    revealStatus: LiveData<RevealFeedItem.Type?>,
    revealed: LiveData<Boolean>,
    onRevealStatusShown: () -> Unit,
    friends: ChannelsResult,
    requests: ChannelsResult,
    canLoadMore: () -> Boolean,
    onLoadFriends: () -> Unit,
    onLoadRequests: () -> Unit,
    onTypeClick: (ChatListItem, ChannelAccessLevel) -> Unit,
    onAction: (ChatListItem, ChannelModAction) -> Unit,
    fragmentManager: () -> FragmentManager,
    onSelect: (ChatListItem.ChatChannel?) -> Unit,
    onBack: () -> Unit = {},
    searchActive: Boolean = false,
    pendingAdChatCid: String? = null,
    onCloseSearch: () -> Unit = {},
) {
    // rememberSaveable keeps the chosen tab when the screen is recreated, and the screen starts on
    // the friends tab.
    var showRequests by rememberSaveable { mutableStateOf(false) }
    var pressed by remember { mutableStateOf<ChatListItem.ChatChannel?>(null) }
    // Without an initial value this stays null until the LiveData emits, so the reveal line is
    // hidden until then.
    val status by revealStatus.observeAsState()
    // The false default keeps blurred rows blurred until `revealed` emits true.
    val allRevealed by revealed.observeAsState(false)
    val shown = if (showRequests) requests else friends
    val scroll = rememberScrollState()
    // This is true within 200 px of the bottom. If the content fits the viewport, maxValue is 0,
    // and 0 >= -200 makes it true at once, which is how the first page loads. With maxValue 1000
    // it turns true at value 800.
    val nearEnd by remember { derivedStateOf { scroll.value >= scroll.maxValue - 200 } }
    // Loads the shown list's (next) page when its end comes into view, the first page included.
    LaunchedEffect(showRequests, nearEnd, shown.channelItems.size) {
        // The effect restarts whenever the list size changes. If a page arrives and the content
        // still fits the screen, another page is requested, with canLoadMore as the only brake.
        if (nearEnd && canLoadMore()) {
            if (showRequests) onLoadRequests() else onLoadFriends()
        }
    }

    // onSelect runs before the blur check, so the channel is recorded even when the premium offer
    // opens instead of the chat. A blurred chat whose cid equals pendingAdChatCid still opens
    // normally.
    val open: (ChatListItem.ChatChannel) -> Unit = { channel ->
        onSelect(channel)
        if (channel.isBlur && !allRevealed && channel.channel.cid != pendingAdChatCid) {
            // The offer shows only while the chat is blurred, not all are revealed, and it is not
            // the chat awaiting the ad.
            BillingSubscriberFragment.show(fragmentManager(), PremiumViewRequest())
        } else {
            // A request is first reported as ChannelAccessLevel.Open and then opened like any
            // other chat.
            if (channel.isRequest) onTypeClick(channel, ChannelAccessLevel.Open)
            // The other user's id is passed as null when otherUser() finds none.
            Router.toChat(channel.channel.type, channel.channel.id, channel.channel.otherUser()?.id, name = channel.name)
        }
    }

    Box(Modifier.fillMaxSize().background(colorResource(R.color.content_bg))) {
        Column(Modifier.fillMaxSize()) {
            // The arrow appears when the screen is embedded or when search is active. During a
            // search it closes the search rather than calling onBack.
            if (embedded || searchActive) {
                Text(
                    "←",
                    Modifier.padding(16.dp).clickable { if (searchActive) onCloseSearch() else onBack() },
                    color = colorResource(R.color.gray_01),
                    fontSize = 18.sp,
                )
            }
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Without counts, every counter shows 0.
                Counter(stringResource(WordingR.string.chat_banner_request_received), counts?.received ?: 0, "count-received")
                Counter(stringResource(WordingR.string.chat_banner_request_sent_title), counts?.sent ?: 0, "count-sent")
                // The visitor counter uses visitorState's unread first, then counts.visitor, then
                // 0.
                Counter(stringResource(WordingR.string.user_see_who_visited_you), visitorState?.unread ?: counts?.visitor ?: 0, "count-visitor")
            }
            // The line shows while a reveal status is present; tapping it reports that the status
            // was seen.
            if (status != null) {
                Text(
                    stringResource(WordingR.string.chat_reveal_all_chat_with_x),
                    Modifier.fillMaxWidth().padding(16.dp).clickable { onRevealStatusShown() }.testTag("reveal-status"),
                    color = colorResource(R.color.pbdgreen_04),
                )
            }
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Switching tabs changes one of the load effect's keys, so the newly shown list
                // can load its first page.
                Tab(stringResource(WordingR.string.chats_sub_tab_friends), !showRequests, "tab-friends") { showRequests = false }
                Tab(stringResource(WordingR.string.chats_sub_tab_requests), showRequests, "tab-requests") { showRequests = true }
            }
            // The requests received: the received pager's list, with the premium banner above it.
            if (showRequests) BoxWithConstraints(Modifier.fillMaxWidth().weight(1f).testTag("channels")) {
                // remember keeps one flow instance across recompositions, so collecting does not
                // restart. The banner is null until the flow emits.
                val banner by remember { chatsViewModel.premiumBanner.premiumBannerFlow }.collectAsState(null)
                // This one flag drives both the pull-refresh indicator and the pager's own
                // refreshing argument.
                val refreshing = requests.loadState == LoadState.LOADING
                // Once the requests are revealed (the reveal reward), the pager unblurs them.
                @Suppress("UNCHECKED_CAST")
                with(FriendReceivedPager(
                    revealed as LiveData<Boolean?>, rememberPullRefreshState(refreshing, onLoadRequests), rememberLazyListState(),
                    banner, requests, true, null, { (it as? ChatListItem.ChatChannel)?.let(open) }, onTypeClick, { _, _ -> }, onLoadRequests,
                    { if (canLoadMore()) onLoadRequests() }, refreshing,
                )) { RenderBody() }
            } else Column(Modifier.fillMaxWidth().weight(1f).verticalScroll(scroll).testTag("channels")) {
                // Only ChatChannel items get a row; any other kinds of ChatListItem are skipped.
                // key(channel.key) ties each row's state to its channel when the order changes.
                for (channel in shown.channelItems.filterIsInstance<ChatListItem.ChatChannel>()) key(channel.key) {
                    // This is the same blur rule that open applies, so a row is hidden exactly
                    // when tapping it would show the offer.
                    val blurred = channel.isBlur && !allRevealed && channel.channel.cid != pendingAdChatCid
                    Column(
                        Modifier.fillMaxWidth()
                            .combinedClickable(
                                onLongClick = { pressed = channel },
                                onClick = { open(channel) },
                            )
                            .padding(horizontal = 16.dp, vertical = 10.dp)
                    ) {
                        // A blurred row shows dots instead of the name.
                        Text(
                            if (blurred) "•••" else channel.displayName,
                            color = colorResource(R.color.gray_01),
                            fontWeight = FontWeight(600),
                            fontSize = 15.sp,
                        )
                        val last = channel.lastMessage
                        // The last message shows only when there is one and the row is not
                        // blurred.
                        if (last != null && !blurred) {
                            Text(last, color = colorResource(R.color.gray_03), fontSize = 13.sp, maxLines = 1)
                        }
                        // Dismissing the menu clears pressed. Each menu item also clears it before
                        // calling onAction, so the menu closes either way.
                        DropdownMenu(expanded = pressed == channel, onDismissRequest = { pressed = null }) {
                            // The first item toggles muting: a muted channel offers UnMute, any
                            // other offers Mute.
                            val mute = if (channel.isMuted) ChannelModAction.UnMute else ChannelModAction.Mute
                            DropdownMenuItem(
                                text = { Text(stringResource(if (channel.isMuted) WordingR.string.chat_channel_unmute else WordingR.string.chat_channel_mute)) },
                                onClick = { pressed = null; onAction(channel, mute) },
                            )
                            // The leave entry sends ChannelModAction.Delete.
                            DropdownMenuItem(
                                text = { Text(stringResource(WordingR.string.common_Leave)) },
                                onClick = { pressed = null; onAction(channel, ChannelModAction.Delete) },
                            )
                        }
                    }
                }
                // This test counts all items, not just chat channels. A list holding only other
                // kinds therefore draws no rows and no hint.
                if (shown.channelItems.isEmpty()) {
                    run {
                        // LOADING shows an ellipsis, ERROR shows tap-to-retry, and every other
                        // state shows the empty hint.
                        val text = when (shown.loadState) {
                            LoadState.LOADING -> "…"
                            LoadState.ERROR -> stringResource(WordingR.string.common_tap_to_retry)
                            else -> stringResource(WordingR.string.chat_channel_empty_hint)
                        }
                        Text(
                            text,
                            Modifier.fillMaxWidth().padding(32.dp).clickable {
                                // Tapping reloads only after an error; in any other state the tap
                                // does nothing.
                                if (shown.loadState == LoadState.ERROR) {
                                    if (showRequests) onLoadRequests() else onLoadFriends()
                                }
                            },
                            color = colorResource(R.color.gray_04),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows a number above its label, and the tag lets tests find each counter.
 */
@Composable
private fun Counter(label: String, count: Int, tag: String) {
    Column(Modifier.testTag(tag)) {
        Text(count.toString(), color = colorResource(R.color.gray_01), fontWeight = FontWeight(600), fontSize = 16.sp)
        Text(label, color = colorResource(R.color.gray_03), fontSize = 12.sp)
    }
}

/**
 * A tab draws a rounded bg_03 background when selected and none otherwise. The tag marks it for
 * tests.
 */
@Composable
private fun Tab(label: String, selected: Boolean, tag: String, onClick: () -> Unit) {
    Box(
        Modifier
            .background(
                if (selected) colorResource(R.color.bg_03) else Color.Transparent,
                RoundedCornerShape(16.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .testTag(tag)
    ) {
        Text(label, color = colorResource(R.color.gray_02), fontSize = 14.sp, fontWeight = FontWeight(600))
    }
}
