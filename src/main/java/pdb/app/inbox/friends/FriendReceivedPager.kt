/*
 * Builds the scrolling list for the received friend-requests pager and draws it with
 * pull-to-refresh and a bottom overlay. The constructor holds all data and callbacks, and
 * RenderBody reads them inside a BoxWithConstraints scope. RenderBody observes the premium-ad flag
 * and remembers a list-building lambda that calls the companion's buildListContent. That function
 * emits an optional banner, one row per chat channel and a trailing empty-state item. Rows depend
 * on whether the premium ad is awaited, the item's blur flag, its channel style and whether the
 * requests tab is shown.
 */
package pdb.app.inbox.friends

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.pullrefresh.PullRefreshIndicator
import androidx.compose.material3.pullrefresh.PullRefreshState
import androidx.compose.material3.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LiveData
import pdb.app.base.router.Router
import pdb.app.chat.channels.ChatListItem
import pdb.app.repo.user.PremiumBannerData
import pdb.app.wording.R
import unnamed.ChannelAccessLevel
import unnamed.ChannelListItemContent
import unnamed.ChannelStyle
import unnamed.ChannelsResult
import unnamed.emptyView
import unnamed.isFromIRLFeeds
import unnamed.AnalyticsTracker.logEvent
import pdb.app.base.R as BaseR

/**
 * All state comes in through the constructor, so a new instance is needed for new data; only
 * awaitingPremiumAd and selectedKey are observed for changes while composed.
 */
open class FriendReceivedPager(
    private val awaitingPremiumAd: LiveData<Boolean?>,
    private val pullRefreshState: PullRefreshState,
    private val listState: LazyListState,
    private val premiumBanner: PremiumBannerData?,
    private val channels: ChannelsResult?,
    private val isRequestsTab: Boolean,
    private val selectedKey: LiveData<String?>?,
    private val onItemClick: (ChatListItem) -> Unit,
    private val onTypeClick: (ChatListItem, ChannelAccessLevel) -> Unit,
    private val onSecondaryClick: (ChatListItem, ChannelAccessLevel) -> Unit,
    private val onRefresh: () -> Unit,
    private val onAction: () -> Unit,
    private val isRefreshing: Boolean,
) {
    /**
     * Must run inside a BoxWithConstraintsScope, because the list, the bottom UI and the indicator
     * use its align and its maxHeight.
     */
    @Composable
    fun BoxWithConstraintsScope.RenderBody() {
        // Only a value of true counts as "awaited" below; null and false both leave blurred rows
        // blurred.
        val isAwaitingAdLoading by awaitingPremiumAd.observeAsState()
        // The lambda is rebuilt only when one of these keys changes. The list state, refresh state
        // and refresh flag are not keys because the lambda does not read them.
        val listContent: LazyListScope.() -> Unit = remember(
            premiumBanner,
            channels,
            isAwaitingAdLoading,
            isRequestsTab,
            selectedKey,
            onItemClick,
            onTypeClick,
            onSecondaryClick,
            this
        ) {
            {
                // The outer scope is passed in so that the empty view, which is built inside
                // LazyListScope, can still read maxHeight.
                buildListContent(
                    premiumBanner = premiumBanner,
                    channels = channels,
                    premiumAdAwaited = isAwaitingAdLoading,
                    isRequestsTab = isRequestsTab,
                    selectedKey = selectedKey,
                    onItemClick = onItemClick,
                    onTypeClick = onTypeClick,
                    onSecondaryClick = onSecondaryClick,
                    scope = this@RenderBody
                )
            }
        }
        // The pullRefresh modifier sits on the list so that drag gestures over it drive
        // pullRefreshState, which the indicator below reads.
        LazyColumn(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .pullRefresh(pullRefreshState),
            state = listState,
            content = listContent
        )
        // Remembered with no keys, so it is the same lambda on every recomposition and always
        // returns false.
        val onRecoverAction = remember { { false } }
        // These wrappers keep the same identity until onRefresh or onAction changes, which keeps
        // the arguments passed to bottomUi stable.
        val onRefreshSafe = remember(onRefresh) { { onRefresh() } }
        val onAnchorAction = remember(onAction) { { onAction() } }
        bottomUi(this@RenderBody, listState, onRecoverAction, onRefreshSafe, onAnchorAction)
        // It is declared after the list inside the box, so it is drawn on top of the rows.
        PullRefreshIndicator(
            isRefreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
            contentColor = colorResource(BaseR.color.pbdgreen_04)
        )
    }

    class ReceivedTextStyleProvider {
        /**
         * For example, true gives 14sp text, 18sp line height and SemiBold; false gives 12sp, 16sp
         * and Light.
         */
        fun getChannelTextStyle(isBold: Boolean): TextStyle {
            return TextStyle(
                fontSize = if (isBold) 14.sp else 12.sp,
                lineHeight = if (isBold) 18.sp else 16.sp,
                fontWeight = if (isBold) FontWeight.SemiBold else FontWeight.Light,
            )
        }
    }

    companion object {
        /**
         * Items are emitted in a fixed order: the banner if present, then channel rows in the
         * order of channelItems, then one empty-view item that is always added.
         */
        private fun LazyListScope.buildListContent(
            premiumBanner: PremiumBannerData?,
            channels: ChannelsResult?,
            premiumAdAwaited: Boolean?,
            isRequestsTab: Boolean,
            selectedKey: LiveData<String?>?,
            onItemClick: (ChatListItem) -> Unit,
            onTypeClick: (ChatListItem, ChannelAccessLevel) -> Unit,
            onSecondaryClick: (ChatListItem, ChannelAccessLevel) -> Unit,
            scope: BoxWithConstraintsScope
        ) {
            // The banner item receives the whole channels result along with the banner data.
            premiumBanner?.let {
                item {
                    with(FriendReceivedBannerItem(channels, it)) { ReceivedItemContent() }
                }
            }
            if (channels != null) {
                // A null channelItems adds no rows, and entries that are not ChatChannel are
                // skipped.
                channels.channelItems?.forEach { base ->
                    if (base is ChatListItem.ChatChannel) {
                        item {
                            // For example, a blurred item with blurMessage true shows the caption
                            // when the flag is null or false, and hides it when the flag is true.
                            val showBlurCaption = premiumAdAwaited != true && base.isBlur && channels.blurMessage
                            val lastMessageText = remember(base) {
                                {
                                    // The text is only prefixed with a fixed symbol for BoldHeart
                                    // channels that come from IRL feeds; otherwise lastMessage is
                                    // passed unchanged.
                                    base.lastMessage.run { if (base.channelStyle == ChannelStyle.BoldHeart && base.channel.isFromIRLFeeds()) "\uD83D\uDC9B $this" else this }
                                }
                            }
                            // The event is logged only for blurred rows while the ad is not
                            // awaited. The callback always receives this row's own item, not the
                            // argument passed in.
                            val clickAction = remember(premiumAdAwaited, base, onItemClick) {
                                { item: ChatListItem ->
                                    if (premiumAdAwaited != true && base.isBlur) logEvent("blurRequestClick")
                                    onItemClick(base)
                                }
                            }
                            val onTypeClickAction = remember(onTypeClick) {
                                { channelItem: ChatListItem, type: ChannelAccessLevel -> onTypeClick(channelItem, type) }
                            }
                            ChannelListItemContent(
                                item = base,
                                coverUrl = base.coverUrl,
                                blur = premiumAdAwaited != true && base.isBlur,
                                unread = base.unreadCount,
                                isMuted = base.isMuted,
                                isActive = base.isActive,
                                mutual = base.mutual ?: "",
                                mbti = base.mbti,
                                age = base.displayName,
                                genderIconUrl = base.genderIconUrl.takeIf { channels.showGender || isRequestsTab },
                                region = base.region,
                                text = lastMessageText,
                                fromType = if (isRequestsTab) {
                                    // On the requests tab only BoldWithCTA rows get Accept; all
                                    // others get null.
                                    if (base.channelStyle == ChannelStyle.BoldWithCTA) ChannelAccessLevel.Accept else null
                                } else if (base.channelStyle == ChannelStyle.BoldWithCTA) {
                                    ChannelAccessLevel.Accept
                                } else if (base.isBlur) {
                                    ChannelAccessLevel.Open
                                } else {
                                    ChannelAccessLevel.Accept
                                },
                                blurCaption = showBlurCaption,
                                facePhoto = base.badges,
                                showIcons = base.channelStyle != ChannelStyle.Baseline,
                                showChkMark = base.channelStyle == ChannelStyle.Baseline,
                                // Blurred items stay dark while the premium ad is awaited; otherwise only the selected one is
                                isBadgeDark = if (!base.isBlur || premiumAdAwaited != true) {
                                    // If selectedKey is null, this is false, so no badge is dark.
                                    selectedKey?.observeAsState()?.value == base.key
                                } else {
                                    true
                                },
                                onClick = clickAction,
                                onTypeClick = onTypeClickAction,
                                onSecondaryClick = onSecondaryClick,
                                textStyleGenerator = { isBold: Boolean -> ReceivedTextStyleProvider().getChannelTextStyle(isBold) }
                            )
                        }
                    }
                }
            }
            // The empty view is added even when rows exist. Its content depends on
            // channels?.loadState, and its height is taken from the box's maxHeight.
            item {
                emptyView(
                    Modifier,
                    channels?.loadState,
                    stringResource(R.string.empty_requests_title),
                    stringResource(R.string.empty_requests_desc),
                    stringResource(R.string.empty_chat_button),
                    scope.maxHeight,
                    onAction = remember {
                        {
                            // The action is remembered with no keys, so the same lambda is kept
                            // for the life of this item.
                            navigateHome()
                        }
                    }
                )
            }
        }

        private fun navigateHome() {
            // The numeric argument is passed to the router as is.
            Router.toHome(600)
        }
    }
}
