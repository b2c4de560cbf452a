/*
 * Runs the home screen's chats tab as a two-route Compose navigation host. The "chats" route shows
 * an inbox header, an optional notification banner, a friends/requests sub-tab bar and the chat
 * list; the "likes" route opens when the friends view model fires its open-requests event.
 * onViewCreated starts the flows that fill the fragment's LiveData (chats, friends, requests,
 * request counts), and the composables read them back through observeAsState. Chats are revealed
 * either through premium or through a rewarded ad. The ad path keeps pendingAdItem, waitingForAd
 * and adRequestTime between the alert tap and the reward callback, and onChannelRevealed keeps a
 * daily reveal counter in Prefs that maybeOfferAdReveal reads when deciding whether to offer
 * another ad.
 */
package pdb.app.inbox.chats

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.safedk.android.utils.Logger
import io.getstream.chat.android.models.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseActivity
import pdb.app.base.ui.BaseComposeFragment
import pdb.app.base.wigets.banner.TwoLineActionBanner
import pdb.app.billing.PremiumViewRequest
import pdb.app.chat.RequestBlurActionViewModel
import pdb.app.chat.bubble.BubbleFeelingSheet
import pdb.app.chat.channels.ChatListItem
import pdb.app.chat.groups.NewGroupActivity
import pdb.app.chat.instant.InstantChatHistoryActivity
import pdb.app.common.UserContext
import pdb.app.common.scopedKey
import pdb.app.fundation.ActionAlertSheet
import pdb.app.fundation.AdLoadingDialog
import pdb.app.inbox.InboxChatsViewModel
import pdb.app.inbox.friends.HomeFriendsTabViewModel
import pdb.app.inbox.social.HomeSocialViewModel
import pdb.app.network.ChatFloating
import pdb.app.repo.user.FeelingStatus
import unnamed.AppColors
import unnamed.AsyncImage
import unnamed.ChannelsResult
import unnamed.CountBadge
import unnamed.InboxHeader
import unnamed.AdFallbackEvent
import unnamed.AppPreferences
import unnamed.AvatarLocation
import unnamed.BlurTransformation
import unnamed.EventBus
import unnamed.LoadState
import unnamed.NotificationPermissionDialog
import unnamed.RemoteConfigHelper
import unnamed.annotate
import unnamed.preferenceChanges
import unnamed.valueOrDefault
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import pdb.app.user.irl.IRLEnablePopup
import kotlinx.coroutines.Job
import unnamed.Prefs
import unnamed.RequestCounts
import unnamed.LifecycleHolder
import unnamed.setStatusBarAppearance
import unnamed.blurCompat
import unnamed.noRippleClickable
import unnamed.colorOf
import unnamed.combineLiveData
import unnamed.isDarkMode
import unnamed.dpToPx
import unnamed.AdSessionManager
import unnamed.track
import pdb.app.billing.R as BillingR
import pdb.app.wording.R as WordingR

/**
 * The fragment owns the LiveData that its composables observe, and onViewCreated is where every
 * producer for that LiveData is started. LiveData written before the view exists keeps its initial
 * empty value: an empty ChannelsResult, or all-zero RequestCounts.
 */
class HomeChatsV2Tab : BaseComposeFragment() {

    /**
     * Lazy, so the view model is fetched on first access rather than at construction, after the
     * fragment is attached.
     */
    private val chatsTabViewModel: HomeChatsTabViewModel by lazy {
        getViewModel(HomeChatsTabViewModel::class.java, true)
    }
    internal val socialViewModel: HomeSocialViewModel by lazy {
        getViewModel(HomeSocialViewModel::class.java, true)
    }
    internal val inboxChatsViewModel: InboxChatsViewModel by lazy {
        getViewModel(InboxChatsViewModel::class.java, true)
    }

    // Cid of the channel that was revealed last; cleared when the tab stops
    val revealedChannelCid = MutableLiveData<String?>(null)

    internal val friendsTabViewModel: HomeFriendsTabViewModel by lazy {
        getViewModel(HomeFriendsTabViewModel::class.java, true)
    }

    /**
     * The private mutable holder is written only from the collectors started in onViewCreated; the
     * composables see only the read-only chatsList.
     */
    private val _chatsList = MutableLiveData(ChannelsResult(emptyList()))
    internal val chatsList: LiveData<ChannelsResult> = _chatsList

    /**
     * Starts false and is refreshed in onResumedChanged each time the fragment resumes. A user who
     * enables notifications in system settings and comes back therefore loses the banner on
     * return.
     */
    private val notificationsEnabled = MutableLiveData(false)

    // The banner is hidden once notifications are enabled
    private val chatFloating: LiveData<ChatFloating?> by lazy {
        // Recomputed whenever either source changes. For example, with floating non-null and
        // enabled false the banner data passes through; if enabled then flips to true, the result
        // becomes null and ChatsScreen drops the banner.
        combineLiveData(chatsTabViewModel.chatFloating, notificationsEnabled) { floating, enabled ->
            if (enabled == true || floating == null) null else floating
        }
    }

    private val _friendsList = MutableLiveData(ChannelsResult(emptyList()))
    internal val friendsList: LiveData<ChannelsResult> = _friendsList
    internal var friendsJob: Job? = null

    private val _requestsList = MutableLiveData(ChannelsResult(emptyList()))
    internal val requestsList: LiveData<ChannelsResult> = _requestsList
    internal var requestsJob: Job? = null

    /**
     * Starts at zeros so the header and tab badges read 0 until the first badge update arrives in
     * onViewCreated.
     */
    private val _requestCounts = MutableLiveData(RequestCounts(0, 0, 0))
    val requestCounts: LiveData<RequestCounts> = _requestCounts

    /**
     * Set when the user accepts the ad offer and consumed, then cleared, by the reward callback
     * registered in onViewCreated.
     */
    internal var pendingAdItem: ChatListItem.ChatChannel? = null
    /**
     * Set when the user goes to the premium screen, so that a "premiumBilling" result flagged
     * doNoContinue can fall back to offering the ad for this same item.
     */
    internal var pendingPremiumItem: ChatListItem.ChatChannel? = null
    /**
     * Time of the first ad request still awaiting a load. It is set only when null, so repeated
     * taps keep the earliest time, and it is cleared once the loaded ad is observed.
     */
    private var adRequestTime: Long? = null
    /**
     * True from the ad-offer tap until the reward callback. The autostart predicate in
     * onViewCreated returns it, so the ad session only proceeds while a reveal is actually
     * waiting.
     */
    private var waitingForAd = false

    /**
     * viewModels() scopes this view model to the fragment itself, unlike the ones fetched through
     * getViewModel.
     */
    private val requestBlurViewModel: RequestBlurActionViewModel by viewModels()

    override val content: @Composable () -> Unit
        get() = {
            val navController = rememberNavController()
            val scope = rememberCoroutineScope()
            NavHost(navController, "chats") {
                // "chats" is the start destination; its content comes from ChatsNavContent, which
                // receives the nav controller so it can navigate on its own.
                composable("chats", content = ChatsNavContent(this@HomeChatsV2Tab, navController).content)
                // The "likes" route slides in from half the screen width and slides back out by
                // half while fading.
                composable(
                    "likes",
                    enterTransition = { slideInHorizontally { it / 2 } },
                    exitTransition = { slideOutHorizontally { it / 2 } + fadeOut() }
                ) {
                    ChatsNavContent2(this@HomeChatsV2Tab, navController).Content(this, it)
                }
            }
            val openRequests = friendsTabViewModel.openRequestsEvent.observeAsState().value
            if (openRequests != null) {
                // Keyed on the event value, so each new non-null event navigates once;
                // recompositions that keep the same value do not navigate again.
                LaunchedEffect(openRequests) {
                    scope.launch {
                        navController.navigate("likes")
                    }
                }
            }
        }

    /**
     * Shows up to urls.size small blurred avatars that fade in and fan out to the right. It then
     * lets the caller switch to another view through onFinished.
     */
    @Composable
    fun BlurCovers(modifier: Modifier, urls: List<String>, onFinished: () -> Unit) {
        // Zero means collapsed and invisible; any positive value triggers both the alpha animation
        // and the horizontal spread.
        var spread by remember { mutableIntStateOf(0) }
        // The opacity of all the avatars animates together from 0 to 1 over 500 ms once spread
        // turns positive.
        val alpha by animateFloatAsState(
            if (spread > 0) 1F else 0F,
            tween(500),
            label = "alphaAnim"
        )
        Box(modifier) {
            Box(
                Modifier
                    .requiredSizeIn(minWidth = 16.dp * 3)
                    .align(Alignment.Center)
            ) {
                // Each avatar gets its own offset animation, labelled by its url. Index i ends at
                // 12 dp × i converted to pixels, so with three urls the offsets are 0, 12 dp and
                // 24 dp.
                urls.forEachIndexed { index, url ->
                    val offsetX by animateIntAsState(
                        if (spread > 0) dpToPx(12).toInt() * index else 0,
                        tween(500),
                        label = url
                    )
                    // All the avatars sit at the same origin and differ only by offset. Blur is
                    // applied both as a Compose modifier and as an image transformation inside
                    // blurCompat, and a half-transparent white placeholder covers the load.
                    AsyncImage(
                        url,
                        "url",
                        Modifier
                            .offset { IntOffset(offsetX, 0) }
                            .alpha(alpha)
                            .size(16.dp)
                            .clip(RoundedCornerShape(50))
                            .blur(3.dp),
                        placeholder = ColorPainter(colorResource(R.color.solid_whitetrans_50)),
                        builder = {
                            blurCompat {
                                transformations(BlurTransformation(3F, 6F))
                            }
                        },
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
        // Re-runs whenever the url list changes. onFinished is called in the same effect right
        // after spread is set, without waiting for the 500 ms animations.
        LaunchedEffect(urls) {
            spread = urls.size
            onFinished()
        }
    }

    /**
     * Builds the chats route's page: a header, an optional notification banner, the sub-tab bar
     * and a weighted list area that fills the remaining height.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun ChatsScreen(
        onTabSelected: (String) -> Unit,
        hideTabs: Boolean = false,
        onOpenLikes: () -> Unit,
        onHeaderAction: () -> Unit
    ) {
        val context = LocalContext.current
        Column(
            Modifier
                .fillMaxSize()
                .pointerInteropFilter {
                    // Any first touch on the page dismisses the bubble tip. The dismissal time is
                    // stored only if the tip was actually showing, and returning false lets the
                    // touch go on to the children.
                    if (it.action == MotionEvent.ACTION_DOWN) {
                        if (chatsTabViewModel.showBubbleTip.value == true) {
                            Prefs.putLong("lastBubbleTip", System.currentTimeMillis())
                        }
                        chatsTabViewModel.showBubbleTip.value = false
                    }
                    false
                }
        ) {
            val counts = requestCounts.observeAsState().value
            val backgroundColor = colorResource(R.color.content_bg)
            val title = stringResource(WordingR.string.home_tab_chats)
            val avatarUrl = socialViewModel.relationshipStatusData.observeAsState().value
            // A null feeling value falls back to the status of FeelingStatus.ofStatusZero().
            val feelingStatus = socialViewModel.feelingStatusData.observeAsState().value
                ?: FeelingStatus.ofStatusZero().status
            // A missing visitor record shows as 0 visitors.
            val visitorCount = socialViewModel.visitorUnreadData.observeAsState().value?.unread ?: 0
            // The header shows its connecting state for any value other than
            // ConnectionState.Connected, including null before the first emission.
            val connecting = socialViewModel.coverUrlData.observeAsState().value != ConnectionState.Connected
            // The inbox button counts the chat requests received and shows the recent chats' avatars.
            val badgeCount = counts?.received ?: 0
            // Null entries are dropped so only real URLs reach the header.
            val badgeAvatars = inboxChatsViewModel.avatarUrls.observeAsState().value.orEmpty().filterNotNull()
            InboxHeader(
                title,
                avatarUrl,
                AvatarLocation.PROFILE_PLACEHOLDER,
                visitorCount,
                showBack = false,
                showSearch = false,
                showAdd = false,
                feelingStatus = feelingStatus,
                connecting = connecting,
                showGroupChat = true,
                showInbox = true,
                requestCount = badgeCount,
                showFeeling = true,
                requestAvatars = badgeAvatars,
                backgroundColor = backgroundColor,
                onGroupChatClick = {
                    startActivityLogged(this@HomeChatsV2Tab, Intent(requireContext(), NewGroupActivity::class.java))
                    track("groupChatClick")
                },
                onInboxClick = { Router.toInbox() },
                onAvatarClick = { Router.toUserCenter() },
                onFeelingClick = {
                    Prefs.putLong(UserContext.userKey("lastFeelingStatusTime"), System.currentTimeMillis())
                    BubbleFeelingSheet().show(parentFragmentManager, "BubbleFeelingSheet")
                    Prefs.putBoolean("inboxOpenNewFriend" + UserContext.userId(), true)
                },
                onWonderHistoryClick = {
                    track("wonderChatHistoryClick")
                    startActivityLogged(
                        this@HomeChatsV2Tab,
                        Intent(requireContext(), InstantChatHistoryActivity::class.java)
                    )
                },
                onVisitorsClick = {
                    track("visitsView")
                    Router.toUserVisitor()
                },
                onTitleClick = onHeaderAction
            )
            // Non-null only while the view model offers floating data and notifications are off,
            // following the chatFloating combination above.
            val floating = chatFloating.observeAsState().value
            if (floating != null) {
                // The Android banner view is created once while the banner stays in composition,
                // so the show event is tracked once per appearance. If floating turns null and
                // back, the view is built and tracked again.
                val banner = remember {
                    track("chatNotifBannerShow")
                    TwoLineActionBanner(context).also { banner ->
                        banner.actionView.setOnClickListener {
                            track("chatNotifBannerClick")
                            Prefs.putBoolean("chatNotifBannerDone", true)
                            // On API 33 and above, notifications need the runtime
                            // POST_NOTIFICATIONS permission, so the activity's launcher is used
                            // when the host is a BaseActivity that provides one.
                            if (Build.VERSION.SDK_INT >= 33) {
                                val launcher = (activity as? BaseActivity)?.notificationPermissionLauncher
                                if (launcher != null) {
                                    launcher.launch("android.permission.POST_NOTIFICATIONS")
                                    return@setOnClickListener
                                }
                                // Reached on API 33+ only when no launcher is available; older
                                // versions always go straight to the system notification settings.
                                NotificationPermissionDialog.openNotificationSettings(context, "chatBanner")
                            } else {
                                NotificationPermissionDialog.openNotificationSettings(context, "chatBanner")
                            }
                        }
                    }
                }
                // Rebound on every recomposition so the title, description and button follow the
                // latest floating data, while the view instance itself is reused.
                banner.bindContent(
                    R.drawable.ic_banner_radar,
                    floating.title.annotate(colorResource(R.color.pbdgreen_04)),
                    floating.desc,
                    getString(WordingR.string.comon_enable)
                )
                AndroidView({ banner }, Modifier.fillMaxWidth())
            }
            BoxWithConstraints {
                // The size and page callbacks are no-ops on this screen; only tab selection is
                // forwarded.
                TabBar(counts, onTabSelected, onSizeChanged = {}, onPageSelected = {})
            }
            // The chats themselves, below the bar.
            val listContent = remember { ChatsListContent(false, { inboxChatsViewModel.refresh() }, this@HomeChatsV2Tab, context) }
            // weight(1F) gives the list all height left after the header, banner and tab bar.
            BoxWithConstraints(Modifier.weight(1F), content = listContent.content)
        }
    }

    /**
     * Two equal-width tabs: "friends", drawn with a filled background, and "requests", which
     * carries a received-request badge.
     */
    @Composable
    fun TabBar(
        counts: RequestCounts?,
        onTabSelected: (String) -> Unit,
        onSizeChanged: (IntSize) -> Unit,
        onPageSelected: (Int) -> Unit
    ) {
        Row(
            Modifier
                .onSizeChanged(onSizeChanged)
                .padding(horizontal = 16.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Box(
                Modifier
                    .background(colorResource(R.color.bg_03), RoundedCornerShape(16.dp))
                    .requiredSizeIn(minHeight = 40.dp)
                    .padding(horizontal = 20.dp, vertical = 10.dp)
                    .weight(1F)
                    .noRippleClickable {
                        // The friends tab also reports page index 1 to onPageSelected; the
                        // requests tab reports no page.
                        onTabSelected("friends")
                        onPageSelected(1)
                    }
            ) {
                Row(
                    Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        stringResource(WordingR.string.chats_sub_tab_friends),
                        Modifier.align(Alignment.CenterVertically),
                        style = TextStyle(
                            color = colorResource(R.color.gray_02),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(600),
                            letterSpacing = 0.42.sp,
                            lineHeight = 19.6.sp
                        )
                    )
                }
            }
            Box(
                Modifier
                    .requiredSizeIn(minHeight = 40.dp)
                    .padding(horizontal = 20.dp, vertical = 10.dp)
                    .weight(1F)
                    .noRippleClickable { onTabSelected("requests") }
            ) {
                Row(
                    Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        stringResource(WordingR.string.chats_sub_tab_requests),
                        Modifier.align(Alignment.CenterVertically),
                        style = TextStyle(
                            color = colorResource(R.color.gray_03),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(600),
                            letterSpacing = 0.42.sp,
                            lineHeight = 19.6.sp
                        )
                    )
                    // A null counts object is treated as zero, which hides the badge entirely.
                    val requestCount = counts?.received ?: 0
                    if (requestCount > 0) {
                        Row(Modifier.align(Alignment.CenterVertically)) {
                            val avatars = inboxChatsViewModel.avatarUrls.observeAsState().value
                            if (avatars != null) {
                                // Keyed on the avatar list, so a new list restarts the covers. An
                                // empty list skips straight to the numeric badge.
                                var showCovers by remember(avatars) { mutableStateOf(avatars.isNotEmpty()) }
                                // Blurred avatars first, then the plain counter
                                Crossfade(showCovers) { show ->
                                    if (show) {
                                        // BlurCovers calls onFinished as soon as its effect runs,
                                        // which flips showCovers to false. The Crossfade then
                                        // moves from the avatars to the CountBadge.
                                        BlurCovers(Modifier, avatars.filterNotNull()) { showCovers = false }
                                    } else {
                                        CountBadge(
                                            count = requestCount,
                                            borderColor = colorResource(R.color.content_bg)
                                        )
                                    }
                                }
                            } else {
                                // Until the avatar LiveData has a value, only the plain counter is
                                // shown.
                                CountBadge(
                                    count = requestCount,
                                    borderColor = colorResource(R.color.content_bg)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Offers to reveal the chat by watching an ad, limited per day by the remote config
    fun maybeOfferAdReveal(item: ChatListItem.ChatChannel, event: String) {
        // The event is tracked before any check, so it is recorded even when no offer follows.
        track(event)
        if (UserContext.currentUserOrNull() == null) {
            // Without a signed-in user the app is sent home and no offer is shown.
            Router.toHome()
        } else {
            UserContext.get()
            val percent = chatsTabViewModel.revealConfig.p
            // A zero or negative percent turns the offer off completely.
            if (percent > 0) {
                // The roll has 101 possible values, from 0 to 100 inclusive.
                val roll = (0..100).random()
                var limitTime = Prefs.getLong(scopedKey("revealChatLimitTime"))
                // On first use there is no stored window start, so one exactly a day in the past
                // is stored. The elapsed-day check below can then reset the count on this same
                // call.
                if (limitTime <= 0L) {
                    limitTime = System.currentTimeMillis() - 86400000L
                    Prefs.putLong(scopedKey("revealChatLimitTime"), limitTime)
                }
                // Once more than 86,400,000 ms (24 h) has passed since the window start, the day's
                // count is zeroed. The window start itself is moved only by onChannelRevealed.
                if (limitTime > 0L && System.currentTimeMillis() - limitTime > 86400000L) {
                    Prefs.putInt(scopedKey("revealChatAdDayCount"), 0)
                }
                val dayCount = Prefs.getInt(scopedKey("revealChatAdDayCount"))
                // Each reveal today lowers the threshold by revealConfig.a. For example, with p =
                // 60, a = 20 and a day count of 2, the threshold is 20, so only rolls 0–19 show
                // the ad alert; at a day count of 3 it is 0 and no roll can pass.
                if (roll < percent - chatsTabViewModel.revealConfig.a * dayCount) {
                    showAdRevealAlert(item)
                }
            }
        }
    }

    /**
     * Shows the IRL popup only when all three conditions hold. The config must exist with
     * requestTab set, at least 604,800,000 ms (7 days) must have passed since the stored show
     * time, and the oldOpenIrl setting, with the remote config lookup given as its default, must
     * equal "pop".
     */
    fun maybeShowIrlPopup() {
        val popup = UserContext.get().configs.value.enableIRLPopUp
        if (popup != null && popup.requestTab &&
            System.currentTimeMillis() - Prefs.getLong(scopedKey("enableIRLPopupShowTime")) >= 604800000L &&
            valueOrDefault(AppPreferences.INSTANCE.oldOpenIrl) { RemoteConfigHelper.getString("oldOpenIrl") } == "pop"
        ) {
            IRLEnablePopup.show(parentFragmentManager, popup)
        }
    }

    override fun onResumedChanged(state: Boolean) {
        super.onResumedChanged(state)
        if (state) {
            // Re-read on every resume so the notification banner reflects changes made outside the
            // app.
            notificationsEnabled.value = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
            activity?.let {
                setStatusBarAppearance(it.window, it.isDarkMode())
            }
        }
    }

    /**
     * Emits Unit twice, once from onStart and once from the body. Callers apply take(1), so their
     * block runs exactly once on the first emission.
     */
    private fun readyFlow(): Flow<Unit> = flow<Unit> {
        emit(Unit)
    }.onStart {
        emit(Unit)
    }

    /**
     * Unlocks the channel in the blur view model, publishes its cid and counts the reveal in the
     * daily window that maybeOfferAdReveal reads.
     */
    fun onChannelRevealed(cid: String) {
        requestBlurViewModel.unlockCid(cid)
        revealedChannelCid.value = cid
        // If a full day has passed since the window start, a new window starts now with a count of
        // 1; otherwise the count grows by one. For example, two reveals an hour apart leave a
        // count of 2 in the same window.
        if (System.currentTimeMillis() - Prefs.getLong(scopedKey("revealChatLimitTime")) >= 86400000L) {
            Prefs.putLong(UserContext.userKey("revealChatLimitTime"), System.currentTimeMillis())
            Prefs.putInt(UserContext.userKey("revealChatAdDayCount"), 1)
        } else {
            val dayCount = Prefs.getInt(UserContext.userKey("revealChatAdDayCount"))
            Prefs.putInt(UserContext.userKey("revealChatAdDayCount"), dayCount + 1)
        }
    }

    /**
     * Offers a premium purchase to reveal the chat. Declining it, through cancel or the other
     * callback, falls through to the ad offer in maybeOfferAdReveal.
     */
    fun showPremiumRevealAlert(item: ChatListItem.ChatChannel) {
        track("reveal_chat_alert_show")
        ActionAlertSheet.show(
            parentFragmentManager,
            ActionAlertSheet.Style(
                BillingR.drawable.premuim_reveal_all_chat,
                AnnotatedString(getString(WordingR.string.chat_channel_reveal_alert_title)),
                null,
                listOf(
                    ActionAlertSheet.Action(
                        R.id.common_ok,
                        buildAnnotatedString {
                            // The premium action's label is painted with a three-colour horizontal
                            // gradient instead of a solid colour.
                            withStyle(SpanStyle(
                                brush = Brush.horizontalGradient(
                                    listOf(
                                        Color(AppColors.gradientStart),
                                        Color(AppColors.gradientMiddle),
                                        Color(AppColors.gradientEnd)
                                    )
                                ),
                                fontSize = 16.sp,
                                fontWeight = FontWeight(600)
                            )) { append(getString(WordingR.string.chat_channel_reveal_by_premium)) }
                        }
                    ),
                    ActionAlertSheet.Action(
                        R.id.common_cancel,
                        AnnotatedString(getString(WordingR.string.maybe_later)),
                        Color(colorOf(R.color.gray_04))
                    )
                )
            ),
            { maybeOfferAdReveal(item, "blurRequestPremiumCancelClick") },
            onActionClick = { action ->
                when (action.id) {
                    // The item is kept after routing to premium, so a later "premiumBilling"
                    // result can still offer the ad for it.
                    R.id.common_ok -> {
                        track("blurRequestPremiumClick")
                        Router.toPremium(PremiumViewRequest().id, "revealChat")
                        pendingPremiumItem = item
                    }
                    R.id.common_cancel -> maybeOfferAdReveal(item, "blurRequestPremiumCancelClick")
                }
            }
        )
    }

    override fun onStop() {
        super.onStop()
        // Clearing on stop means observers do not see the old reveal again when the tab comes
        // back.
        revealedChannelCid.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started first so the header's social data is observed for the view's lifetime.
        socialViewModel.observeData(viewLifecycleOwner)
        launchOnView {
            // The chat list is driven by combining the inbox channels with the extra-info flow, so
            // any change to either rebuilds the whole ChannelsResult.
            readyFlow().take(1).collectLatest {
                // The chats the inbox lists: the user's friend chats and recent chats, less the ones marked away.
                // Each row takes its other user's extra info (picture, place) once the server gave it.
                inboxChatsViewModel.inboxFlow(viewLifecycleOwner).combine(inboxChatsViewModel.channelIdFlow) { channels, extraInfo ->
                    val items = channels.map { ChatListItem.ChatChannel(it) }
                    // An empty channel list is marked LoadState.EMPTY so the list can show its
                    // empty state; any items give LoadState.NONE. The merge with the extra info
                    // happens in channelInfoMerger.
                    channelInfoMerger(ChannelsResult(items, if (items.isEmpty()) LoadState.EMPTY else LoadState.NONE), extraInfo)
                }.collect { _chatsList.value = it }
            }
        }
        // Starts the inbox view model's observation tied to the view lifecycle, before the friends
        // and requests flows are collected.
        inboxChatsViewModel.startObserving(viewLifecycleOwner)
        launchOnView {
            readyFlow().take(1).collectLatest {
                inboxChatsViewModel.friendsFlow.collect {
                    // A null result becomes an empty list while the flow's own load state is kept.
                    _friendsList.value = ChannelsResult(it.result ?: emptyList(), it.state)
                }
            }
        }
        // Listens for the premium screen's result. Only a doNoContinue flag triggers the ad
        // fallback, and only if a premium item is pending.
        parentFragmentManager.setFragmentResultListener("premiumBilling", viewLifecycleOwner) { requestKey, result ->
            when (requestKey) {
                "premiumBilling" -> if (result.getBoolean("doNoContinue")) {
                    pendingPremiumItem?.let {
                        maybeOfferAdReveal(it, "blurRequestPremiumCancelBack")
                    }
                }
            }
        }
        // The ad is preloaded here so that a later reveal request can find it already loaded.
        AdSessionManager.current()?.preload()
        AdSessionManager.current()?.observeAutostartScenario(
            LifecycleHolder(
                viewLifecycleOwner.lifecycle,
                {
                    // Runs while a reveal is waiting. Once the ad reports loaded, the loading
                    // dialog is dismissed and the wait is tracked in whole seconds; for example, a
                    // request at 10,000 ms with a load seen at 13,500 ms logs time_gap 3.
                    if (waitingForAd) {
                        val loader = AdSessionManager.current()
                        if (loader != null && loader.isLoaded()) {
                            activity?.supportFragmentManager?.let {
                                AdLoadingDialog.dismiss(it)
                            }
                            adRequestTime?.let { requestTime ->
                                track("chatAdReqToShowTime") {
                                    putLong("time_gap", (System.currentTimeMillis() - requestTime) / 1000L)
                                }
                            }
                            // Cleared so the next ad request starts a fresh timing.
                            adRequestTime = null
                        }
                    }
                    // The predicate's result is the waiting flag itself, so nothing proceeds
                    // unless the user asked for an ad.
                    waitingForAd
                },
                {
                    // Ends the wait and reveals the pending item's channel if it has a cid. The
                    // pending item is cleared either way, so one reward reveals at most one chat.
                    waitingForAd = false
                    pendingAdItem?.channel?.cid?.let {
                        track("adRewardedByRevealChat")
                        onChannelRevealed(it)
                    }
                    pendingAdItem = null
                }
            )
        )
        launchOnView {
            // Only badge nodes under or named "Friends", or named "Chats", trigger an update. Each
            // update rebuilds the counts positionally, and the last field is the sum of the
            // "subconscious" and "giftTokens" badges.
            UserContext.current().badges().collectUpdates(
                { node ->
                    node?.parent?.key == "Friends" || node?.key == "Friends" || node?.key == "Chats"
                }
            ) { counters ->
                _requestCounts.value = _requestCounts.value?.copy(
                    counters.badgeOf("received"),
                    counters.badgeOf("sent"),
                    counters.badgeOf("visitor"),
                    counters.badgeOf("Chats"),
                    counters.badgeOf("subconscious") + counters.badgeOf("giftTokens")
                )
            }
        }
        launchOnView {
            readyFlow().take(1).collectLatest {
                // Same mapping as the friends flow: a null result becomes an empty list and the
                // state is kept.
                inboxChatsViewModel.requestsFlow.collect {
                    _requestsList.value = ChannelsResult(it.result ?: emptyList(), it.state)
                }
            }
        }
        // The received requests load with the tab: their count badges the inbox button and the requests tab.
        launchOnView { inboxChatsViewModel.observeRequests(viewLifecycleOwner).collect() }
        launchOnView {
            // Re-checks the IRL popup whenever the oldOpenIrl preference changes; all other
            // preference keys are ignored.
            preferenceChanges()
                .filter { it == "oldOpenIrl" }
                .onEach { maybeShowIrlPopup() }
                .collect()
        }
        launchOnView {
            // The loading dialog's fallback timeout reveals the chat whose cid it was shown with.
            EventBus.observe { event ->
                if (event is AdFallbackEvent) {
                    track("adRewardedByRevealChatByTimeout")
                    // The event tag is passed as the channel cid, matching the cid that
                    // showAdRevealAlert hands to AdLoadingDialog.show.
                    onChannelRevealed(event.tag)
                }
            }
        }
    }

    /**
     * Asks whether to watch a rewarded ad to reveal the chat. Accepting sets the waiting state
     * that the autostart predicate and reward callback in onViewCreated act on.
     */
    fun showAdRevealAlert(item: ChatListItem.ChatChannel) {
        track("blurRequestAdShow")
        ActionAlertSheet.show(
            parentFragmentManager,
            ActionAlertSheet.Style(
                R.drawable.img_offer_gift,
                AnnotatedString(getString(WordingR.string.chat_channel_reveal_by_ad_alert_title)),
                null,
                listOf(
                    ActionAlertSheet.Action(
                        R.id.common_ok,
                        AnnotatedString(getString(WordingR.string.chat_channel_reveal_by_ad))
                    ),
                    ActionAlertSheet.Action(
                        R.id.common_cancel,
                        AnnotatedString(getString(WordingR.string.chat_channel_reveal_decline)),
                        Color(colorOf(R.color.gray_04))
                    )
                )
            ),
            onActionClick = { action ->
                when (action.id) {
                    R.id.common_ok -> {
                        // The waiting flag and pending item are set before the ad is triggered, so
                        // the callbacks registered in onViewCreated see them.
                        waitingForAd = true
                        pendingAdItem = item
                        if (adRequestTime == null) {
                            adRequestTime = System.currentTimeMillis()
                        }
                        track("blurRequestAdViewClick")
                        // Without an attached activity the handler returns before binding the ad
                        // session or showing the dialog.
                        val context = activity ?: return@show
                        AdSessionManager.bindActivity(context)
                        activity?.supportFragmentManager?.let {
                            // The loading dialog gets the channel cid as its tag; the
                            // AdFallbackEvent observed in onViewCreated reveals that cid.
                            AdLoadingDialog.show(it, item.channel.cid)
                        }
                        AdSessionManager.current()?.triggerRewardAd(viewLifecycleOwner.lifecycle)
                    }
                    R.id.common_cancel -> track("blurRequestAdCancelClick")
                }
            }
        )
    }
}

/**
 * Starts an activity from the fragment after writing a fixed log line. A null intent is logged and
 * then ignored.
 */
private fun startActivityLogged(fragment: Fragment, intent: Intent?) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
    if (intent == null) {
        return
    }
    fragment.startActivity(intent)
}
