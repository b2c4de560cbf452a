/*
 * Binds one profile feed to a Compose story pager and keeps the pager, its progress timer and the
 * user-info overlay in step. Assigning currentFeed resets to the first page and calls bindFeed.
 * bindFeed builds an immutable PagerHolder from the feed's stories plus optional card and
 * chemistry pages, and pushes it into storyState, which the content set up in init observes. The
 * timer's listener, the pager's taps and the host's layout calls (bind, updateLayout,
 * updatePanelHeight) all change the screen by copying that holder. setCurrentIndex keeps
 * currentIndex and storyProgress together, and the timer's gate lambda and the blur overlay both
 * read them.
 */
package unnamed

import android.net.Uri
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pdb.app.billing.R.drawable
import pdb.app.common.UserContext
import pdb.app.repo.irl.IRLTrack
import pdb.app.repo.user.User
import pdb.app.repo.user.UserItem
import pdb.app.user.databinding.ItemProfileFeedComposeBinding
import pdb.app.user.irl.ChemistryRelationContent
import pdb.app.user.irl.IRLUserMoreInfoView
import pdb.app.user.irl.PlayerOverlayActionView
import pdb.app.user.irl.guide.StoryGuideViewModel
import pdb.app.user.irl.imonial.ImonialComposeSheet
import pdb.app.user.irl.toIrlUserInfoState
import pdb.app.wording.R.string
import coil.compose.AsyncImage
import androidx.lifecycle.asFlow
import pdb.app.user.irl.StoryOption
import pdb.app.user.irl.StoryOverlayScreen
import unnamed.BlurTransformation as BlurEffect

/**
 * Every callback is optional except onScroll and onRequestToEditProfile. The binder also serves as
 * the ProgressIndicator of its own storyTimer, which receives this in its constructor below.
 */
class StoryFeedBinder(
    private val binding: ItemProfileFeedComposeBinding,
    private val onAction: ((StoryAction) -> Unit)? = null,
    private val onDoubleTap: (() -> Unit)? = null,
    private val onContentScrolled: (() -> Unit)? = null,
    private val onSelect: ((UserItem) -> Unit)? = null,
    private val onScroll: (Boolean) -> Unit,
    private val onPageChange: ((Int) -> Unit)? = null,
    private val onRequestToEditProfile: (UserItem) -> Unit,
    private val onStoryLoaded: ((ProfileStory) -> Unit)? = null,
    private val onStoryChanged: ((String, Int) -> Unit)? = null,
    private val guideViewModel: StoryGuideViewModel,
) : ProgressIndicator {

    /**
     * The index of the shown page, written only through setCurrentIndex, which also mirrors it
     * into storyProgress. It can exceed the story count when card or chemistry pages follow the
     * stories; currentStory handles that case.
     */
    var currentIndex = 0
        private set

    /**
     * Nothing in this class assigns this field, so it keeps its initial null.
     */
    var overlayActionView: PlayerOverlayActionView? = null
        private set

    var storyCurrentlyVisible: Boolean = false

    /**
     * Given the feed being bound, this returns the feed that comes next (or null). The currentFeed
     * setter passes the result to preload.
     */
    var nextFeedProvider: ((ProfileFeed) -> ProfileFeed?)? = null

    /**
     * Setting a new non-null feed first preloads the next feed's first story, then resets to page
     * 0 and rebinds. Re-assigning the same feed skips the preload but still resets and rebinds.
     * Null is stored and nothing else happens.
     */
    var currentFeed: ProfileFeed? = null
        set(value) {
            val changed = field != value
            field = value
            if (changed && value != null) {
                nextFeedProvider?.invoke(value)?.let { preload(it) }
            }
            if (value != null) {
                resetToStart()
                bindFeed(value)
            }
        }

    /**
     * Progress and item count for the ProgressIndicator overrides at the end of the class. Both
     * are updated by copying, so the other field keeps its value.
     */
    private val progressState =
        MutableLiveData(
            IndicatorState(0F, 0)
        )

    // Blocks playback past the blur limit and pins the progress to the blocked page.
    val storyTimer = StoryProgressController(this) {
        // Example: with blurLimitIndex 2, index 1 may play (2 > 1). At index 2 playback is refused
        // and progress is pinned to 3F, which is the end of that page. A negative limit or an
        // empty story list always allows playback.
        val state = storyState.value
        val index = storyProgress.value ?: 0
        val canPlay = state == null || state.blurLimitIndex < 0 || state.stories.isEmpty() ||
            state.blurLimitIndex > index
        // The bounds check keeps the pinned progress within the pager list, because blurLimitIndex
        // can be set to any value.
        if (!canPlay && state != null && index >= 0 && index < state.storyPagers.size) {
            setProgress(index + 1F)
        }
        canPlay
    }

    /** Whole pixels of [dp] (the layout arithmetic here is in Int). */
    private fun dpToPx(dp: Int): Int = DisplayUtils.dpToPxSystemRounded(dp)

    private val headerOffsetPx = dpToPx(100)

    /**
     * Starts with an empty id and no pages, so the pager composes nothing until bindFeed runs. All
     * later writes copy this holder, so it must never be set to null from outside bindFeed.
     */
    private val storyState = MutableLiveData(PagerHolder("", emptyList(), fullViewStyle = true))

    /**
     * Nothing in this class reads this field after it is initialised to null.
     */
    private val trackStateHolder = MutableLiveData<Any?>(null)

    private var autoPlayEnabled = StoryPlaybackSettings.isAutoPlayEnabled()

    /**
     * A height of 0 means no input panel covers the screen. The observer in bind reacts only to
     * changes.
     */
    private val panelState = MutableLiveData(PanelLayoutState(0))

    /**
     * The pager's height in pixels, used as the top spacer of the user-info list so that the list
     * starts below the pictures.
     */
    private var pagerHeight = MutableLiveData(0)

    init {
        // The touch view takes double taps (reported to onDoubleTap, and consumed by returning
        // true) and long presses, which pause the timer.
        binding.touchEventView.setVerticalGesture(true)
        val scrollThreshold = dpToPx(16)
        binding.touchEventView.setOnDoubleTab {
            onDoubleTap?.invoke()
            true
        }
        binding.touchEventView.setOnLongPress {
            storyTimer.pause()
        }
        // Example: with a 2400 px screen, an 80 px status bar and density 3, this gives 2400 − 80
        // − 150 − 168 = 2002 px. updateLayout later replaces the value.
        pagerHeight.value = screenHeight() - SystemBars.statusBarHeight() - dpToPx(50) - dpToPx(56)
        // The listener clamps an out-of-range index to 0 rather than to the last page. For
        // example, index 5 with 3 pages shows page 0. storyProgress and imageSizes are declared
        // below this block, so these lambdas rely on running after construction finishes.
        storyTimer.listener = { id: String, index: Int ->
            storyState.value = storyState.value?.let { state ->
                val safeIndex = if (index < 0 || index >= state.storyPagers.size) 0 else index
                setCurrentIndex(safeIndex)
                state.copy(currentItem = safeIndex)
            }
        }
        binding.profilePager.setContent {
            val owner = LocalLifecycleOwner.current
            LaunchedEffect(owner) {
                // Audio events are collected only while the owner is at least STARTED. Collection
                // is cancelled below that state and restarted on the next start.
                owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    PlayerProvider.controller.events().asFlow().collect { event -> onAudioEvent(event) }
                }
            }
            val listState = rememberLazyListState()
            val scrollOffset = remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }
            // This check runs in composition, so onContentScrolled fires on every recomposition
            // while the list offset stays above 16 dp, not just once.
            if (scrollOffset.value > scrollThreshold) {
                onContentScrolled?.invoke()
            }
            val holder = storyState.observeAsState().value
            if (holder != null) {
                // Blur-dark mode takes priority over the system dark theme; otherwise the default
                // colours are used.
                val colors = if (holder.isBlurDarkMode) {
                    BlurDarkStoryColors
                } else if (isSystemInDarkTheme()) {
                    DarkStoryColors
                } else {
                    StoryColors()
                }
                CompositionLocalProvider(LocalStoryColors provides colors) {
                    Box(Modifier.fillMaxSize()) {
                        StoryContent(
                            state = holder,
                            onImageLoaded = { currentStory()?.let { onStoryLoaded?.invoke(it) } },
                        )
                        StoryOverlayContent(
                            modifier = Modifier.fillMaxSize(),
                            state = holder,
                            topSpacingPx = (pagerHeight.observeAsState().value ?: 0).toFloat(),
                            listState = listState,
                            onUserClick = { user -> onSelect?.invoke(user) },
                            onHide = { setUserInfoHidden(true) },
                            onEditProfile = onRequestToEditProfile,
                        )
                        // The scroll detector is composed inside the same box, so it shares the
                        // list state with the overlay.
                        ScrollDetector(listState, onScroll)
                    }
                }
                // The effect is keyed on the target index. Requesting the same index again does
                // not scroll a second time, and nothing here clears requestScrollTo.
                val scrollTarget = holder.requestScrollTo
                if (scrollTarget != null) {
                    LaunchedEffect(scrollTarget) {
                        listState.animateScrollToItem(scrollTarget)
                    }
                }
            }
        }
    }

    /**
     * Maps option id to its reported bounds. The blur overlay writes the "add" option and removes
     * it when the overlay is hidden.
     */
    private val imageSizes = ArrayMap<String, ViewBounds>(1)

    /**
     * Compose state, so composables that read it recompose when onAudioEvent changes it.
     */
    private var trackState by mutableStateOf(IRLUserMoreInfoView.TrackState(PlayerController.TrackState.None))

    private val storyProgress = MutableLiveData(0)

    /**
     * Reads the view model's LiveData each time; this class does not cache it.
     */
    private val guideState: MutableLiveData<StoryGuideState>
        get() = guideViewModel.guideState

    @Composable
    private fun BoxScope.CardPager(cards: StoryCards, blurImageModel: Any?) {
        // The qualified name calls the package's own AsyncImage, which takes a builder, not the
        // coil AsyncImage imported above. The picture is blurred both by the modifier and by the
        // builder's transformation.
        unnamed.AsyncImage(
            model = blurImageModel,
            contentDescription = "",
            modifier = Modifier.fillMaxSize().blur(100.dp),
            builder = { blurCompat { transformations(BlurEffect(10F, 10F)) } },
            contentScale = ContentScale.Crop,
        )
        // A translucent black scrim over the blurred background keeps the light title text
        // readable.
        Spacer(Modifier.fillMaxSize().background(Color(0x99000000)))
        Box(
            modifier = Modifier
                .padding(top = pxToDp(SystemBars.statusBarHeight() + dpToPx(62)))
                .heightIn(min = pxToDp(screenHeight() * 0.53F))
                .padding(horizontal = 32.dp)
                .fillMaxWidth()
        ) {
            Column {
                Text(
                    text = stringResource(string.irl_story_card_pager_title),
                    style = TextStyle(
                        color = Color(0xF2FFFFFF),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.48.sp,
                        lineHeight = 22.4.sp,
                    ),
                )
                Spacer(Modifier.height(12.dp))
                BoxWithConstraints {
                    // Three items and two 8 dp gaps fill the width. For example, at 300 dp each
                    // item is (300 − 16) / 3 ≈ 94.7 dp.
                    val itemSize = (maxWidth - 16.dp) / 3
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // bindFeed caps the items at 6, so this draws at most two rows. A last row
                        // with fewer than three items is left-aligned.
                        cards.items.chunked(3).forEach { row ->
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                row.forEach { item ->
                                    AsyncImage(
                                        model = item,
                                        contentDescription = "",
                                        modifier = Modifier.size(itemSize).clip(RoundedCornerShape(8.dp)),
                                        contentScale = ContentScale.Crop,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun BoxScope.ChemistryPager(
        chemistry: ChemistryInfo,
        blurImageModel: Any?,
        userInfo: IrlUserInfoState?,
    ) {
        // The same blurred background and scrim as CardPager, taken from the last story's blur
        // model.
        unnamed.AsyncImage(
            model = blurImageModel,
            contentDescription = "",
            modifier = Modifier.fillMaxSize().blur(100.dp),
            builder = { blurCompat { transformations(BlurEffect(10F, 10F)) } },
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.fillMaxSize().background(Color(0x99000000)))
        Box(
            modifier = Modifier
                .padding(top = pxToDp(SystemBars.statusBarHeight() + dpToPx(62)))
                .heightIn(min = pxToDp(screenHeight() * 0.53F))
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
        ) {
            Column {
                Text(
                    text = stringResource(string.irl_story_chemistry_pager_title),
                    style = TextStyle(
                        color = AppColors.textOnDark,
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.48.sp,
                        lineHeight = 22.4.sp,
                    ),
                )
                Spacer(Modifier.height(12.dp))
                // Without a relation only the title is shown. bindFeed adds a chemistry page only
                // when the relation's value is at least 90, and strips its summary and detail.
                val relation = chemistry.relation
                if (relation != null) {
                    ChemistryRelationContent(
                        relation,
                        userInfo?.target?.avatarUrl,
                        userInfo?.selfAvatarUrl,
                        userInfo?.target?.name,
                        userInfo?.selfName,
                    )
                }
            }
        }
    }

    /**
     * Call this once per owner: each call adds new observers and its own first-layout flag.
     */
    fun bind(lifecycleOwner: LifecycleOwner, actionLayoutState: LiveData<ActionLayoutState>) {
        var waitingForFirstLayout = true
        actionLayoutState.observe(lifecycleOwner) { layout ->
            val guide = guideState
            // When the guide state is null, this copy leaves it null, so the guide is updated only
            // after the view model has set an initial state.
            guide.value = guide.value?.copy(
                hasActionLayout = layout.isShown,
                actionX = layout.x,
                actionY = layout.y,
                actionScale = layout.scale,
                actionBounds = layout.bounds,
            )
            // Only the first report that says the layout is done resets to page 0; later layout
            // reports only update the guide.
            if (waitingForFirstLayout && layout.isLaidOut) {
                waitingForFirstLayout = false
                resetToStart()
            }
        }
        var lastPanelHeight = 0
        var lastPanelX = 0F
        val spacing = dpToPx(16)
        // Shifts the content up while an input panel covers the bottom of the screen.
        panelState.observe(lifecycleOwner) { panel ->
            if (lastPanelHeight != panel.height || panel.offset.x != lastPanelX) {
                if (panel.height > 0) {
                    // Example: screen 2400, panel 800, offset.y 100, spacing 48, offset.x −10
                    // (clamped to 0) gives gap = 2400 − 800 − 148 = 1452, stored as offset −1452.
                    val gap = screenHeight() - panel.height -
                        (panel.offset.y + spacing + panel.offset.x.coerceAtLeast(0F))
                    storyState.value = storyState.value?.copy(offset = -gap.toInt())
                } else {
                    // When the panel closes, the stored offset is set back to zero.
                    storyState.value = storyState.value?.copy(offset = 0)
                }
                lastPanelHeight = panel.height
                lastPanelX = panel.offset.x
            }
        }
        val guide = guideState
        // The guide is marked visible with its layout pending until the action layout reports
        // above.
        guide.value = guide.value?.copy(isVisible = true, style = "hily", isLayoutPending = true)
        // The timer follows the owner's lifecycle from here on, so bind must be called for
        // playback to respond to it.
        storyTimer.observeLifecycle(lifecycleOwner.lifecycle)
    }

    private fun bindFeed(feed: ProfileFeed) {
        var label: String? = null
        // A missing or non-Double "ratio" gives 0, which means no custom ratio.
        val storyRatio = withABTestResult("connectStorySize", "connectStorySize") {
            (this["ratio"] as? Double)?.toFloat() ?: 0F
        }.toFloat()
        val user = feed.author as? User
        val userInfoState = if (user != null) {
            val track = feed.track
            val viewerId = UserContext.viewerId()
            // Any exception while reading the viewer's MBTI is swallowed and gives null.
            val mbti = runCatching { UserContext.current().userInfo.value?.mbti() }.getOrNull()
            user.toIrlUserInfoState(track, viewerId, mbti)
        } else {
            null
        }
        // The stories always come first, so pages 0 until stories.size − 1 are story pictures and
        // any card or chemistry page follows them. The local preference's layout wins over the
        // remote config value.
        val pagers = buildList<Any> {
            addAll(feed.stories)
            if ((AppPreferences.INSTANCE.storyLayout ?: RemoteConfig.getString("storyLayout")) == "card_chemistry") {
                userInfoState?.cards
                    ?.takeIf { it.items.isNotEmpty() }
                    ?.let { add(it.copy(items = it.items.take(6))) }
                userInfoState?.chemistry
                    ?.takeIf { it.isAvailable && (it.relation?.chemistryValue ?: 0.0) >= 90.0 }
                    ?.let { chemistry ->
                        add(chemistry.copy(relation = chemistry.relation?.copy(summary = null, detail = null)))
                    }
            }
        }
        val current = storyState.value
        // The index is reset even when the holder is null, so currentIndex never points past a
        // previous feed's pages.
        setCurrentIndex(0)
        var newState: PagerHolder? = null
        if (current != null) {
            // Falls back to a bundled drawable when the feed has no stories or the last story has
            // no blur model.
            val blurImageModel = feed.stories.lastOrNull()?.blurImageModel() ?: drawable.img_premium_bg
            val nearbyWording = feed.author.nearbyWording()
            val useCustomRatio = storyRatio > 0F
            val recommendReason = (feed.author as? User)?.recommendReason
            // Only these three badges set a label. Any other value leaves the badge null, and no
            // show event is tracked.
            when (feed.badge) {
                "visited" -> {
                    track("storyVisitedMeShow")
                    label = "\ud83d\udc9b " + appContext().getString(string.irl_visited_you)
                }
                "liked" -> {
                    track("storyLikedMeShow")
                    label = "\ud83d\udc9b " + appContext().getString(string.irl_liked_you)
                }
                "new" -> {
                    track("storyNewShow")
                    label = appContext().getString(string.irl_new_label)
                }
            }
            // The copy keeps layout, colour and blur settings from the previous holder, and
            // replaces only the feed's own data and page.
            newState = current.copy(
                id = feed.id,
                stories = feed.stories,
                storyPagers = pagers,
                lastBlurImageModel = blurImageModel,
                state = ProfileFeedSync(
                    user = feed.author,
                    nearbyWording = nearbyWording,
                    useCustomRatio = useCustomRatio,
                    recommendReason = recommendReason,
                    badge = label,
                ),
                currentItem = 0,
                irlUserInfoState = userInfoState,
            )
        }
        // When storyState was null, newState is still null and the holder stays null.
        storyState.value = newState
        // The item count includes the card and chemistry pages, not just the stories.
        setItemCount(pagers.size)
        setProgress(storyTimer.defaultProgress)
    }

    @Composable
    private fun ScrollDetector(listState: LazyListState, onScroll: (Boolean) -> Unit) {
        // Remembered once per composition, so it is computed from the screen size at first
        // composition. Example: 2400 px screen, 80 px bar, density 3 gives (1200 + 80 + 150) / 2 =
        // 715 px.
        val threshold = remember {
            ((screenHeight() * 0.5F).toInt() + SystemBars.statusBarHeight() + dpToPx(50)) / 2
        }
        val scrolledState = remember {
            derivedStateOf {
                // Counts as scrolled when item 1 has moved more than the threshold, or whenever
                // item 2 or later is first visible.
                listState.firstVisibleItemIndex > 0 && listState.firstVisibleItemScrollOffset > threshold ||
                    listState.firstVisibleItemIndex > 1
            }
        }
        val scrolled = scrolledState.value
        // The effect reruns only when the flag flips, so onScroll sees each change once, plus the
        // initial false.
        LaunchedEffect(scrolled) {
            onScroll(scrolled)
        }
    }

    fun currentStory(): ProfileStory? {
        val stories = storyState.value?.stories ?: return null
        // Past the last story (for example on a card page with index 5 and 3 stories) the last
        // story is returned. A null holder or an empty list gives null.
        return if (currentIndex >= stories.size) stories.lastOrNull() else stories.getOrNull(currentIndex)
    }

    @Composable
    private fun StoryBlurOverlay(state: PagerHolder) {
        val visibleIndex = storyProgress.observeAsState().value ?: 0
        val context = LocalContext.current
        // The overlay shows from blurLimitIndex onward, but only on story pages; card and
        // chemistry pages beyond stories.size are never covered.
        if (state.blurLimitIndex >= 0 && state.stories.isNotEmpty() && state.blurLimitIndex <= visibleIndex &&
            visibleIndex >= 0 && visibleIndex < state.stories.size
        ) {
            // Remembered without keys, so the show event is tracked each time the overlay enters
            // composition, not on every page.
            val options = remember {
                track("blurStoryShow")
                val text = context.getString(string.take_picture_action_title)
                listOf(
                    StoryOption(
                        "add",
                        AnnotatedString(text),
                        Color.Black,
                        Color.White,
                        Color.Transparent,
                    )
                )
            }
            val index = storyProgress.observeAsState().value ?: 0
            // The background is recomputed when the shown index changes, falling back to a bundled
            // drawable when that story has no blur model.
            val background = remember(index) {
                state.stories.getOrNull(index)?.blurImageModel() ?: drawable.bg_relate_offer_full
            }
            val title = stringResource(string.irl_no_profile_add_alert_title_v2)
            val subtitle = stringResource(
                string.irl_no_profile_add_alert_subtitle,
                state.state?.user?.name() ?: "",
            )
            StoryOverlayScreen(
                background,
                title,
                subtitle,
                options,
                { option ->
                    if (option.id == "add") {
                        onAction?.invoke(StoryAction.EDIT_PROFILE)
                    }
                },
                { id: Any?, size: IntSize, offset: Offset? ->
                    imageSizes[id.toString()] = ViewBounds(size, offset ?: Offset.Zero)
                },
            )
        } else {
            // Removing the entry keeps itemBounds from reporting a button that is no longer drawn.
            imageSizes.remove("add")
        }
    }

    fun isShowingCompletedProfile(): Boolean {
        return storyState.value?.showCompletedProfile == true
    }

    @Composable
    private fun StoryContent(
        state: PagerHolder,
        clickState: ClickPagerState? = null,
        onPagerTap: (() -> Unit)? = null,
        onPreload: ((ImageRequest) -> Unit)? = null,
        onImageLoaded: () -> Unit,
    ) {
        // The call in init passes no onPreload, so this branch is skipped there.
        if (onPreload != null) {
            val context = LocalContext.current
            LaunchedEffect(state.storyPagers) {
                state.stories.forEach { story ->
                    val model = story.blurImageModel() ?: return@forEach
                    onPreload(ImageRequest.Builder(context).data(model).build())
                }
            }
        }
        Box {
            // A new page list (from bindFeed) crossfades over 100 ms. Each list gets its own pager
            // state, started at the holder's currentItem.
            Crossfade(
                targetState = state.storyPagers,
                animationSpec = tween(durationMillis = 100, easing = EaseOut),
                label = "pager",
            ) { pagers ->
                val pagerState = rememberPagerState(initialPage = state.currentItem) { pagers.size }
                val scope = rememberCoroutineScope()
                // Keeps the pager on the holder's currentItem, which the timer listener and
                // resetToStart change.
                LaunchedEffect(state.currentItem) {
                    if (pagerState.currentPage != state.currentItem) {
                        pagerState.scrollToPage(state.currentItem)
                    }
                }
                // Each ClickPagerState differs by its token, so repeated taps on the same side
                // still restart this effect.
                LaunchedEffect(clickState) {
                    if (clickState != null) {
                        onPagerClick(clickState.isRight, pagerState, scope, state.id)
                        onPagerTap?.invoke()
                    }
                }
                // Also fires for the initial page, so onStoryChanged learns the start page of
                // every bound list.
                LaunchedEffect(pagerState.currentPage) {
                    onStoryChanged?.invoke(state.id, pagerState.currentPage)
                }
                // User swipes are off; pages change only from code (timer, taps, reset).
                HorizontalPager(state = pagerState, userScrollEnabled = false) { page ->
                    Box(Modifier.fillMaxSize()) {
                        // Card and chemistry pages get their own layouts; any other item is
                        // treated as an image model for StoryPager.
                        when (val pager = pagers[page]) {
                            is StoryCards -> CardPager(pager, state.lastBlurImageModel)
                            is ChemistryInfo -> ChemistryPager(pager, state.lastBlurImageModel, state.irlUserInfoState)
                            else -> StoryPager(pager, onImageLoaded)
                        }
                    }
                }
            }
            StoryBlurOverlay(state)
        }
    }

    @Composable
    private fun StoryOverlayContent(
        modifier: Modifier,
        state: PagerHolder,
        topSpacingPx: Float,
        listState: LazyListState,
        onUserClick: (UserItem) -> Unit,
        onHide: () -> Unit,
        onEditProfile: (UserItem) -> Unit,
    ) {
        // Visibility animates the whole list in or out, while setUserInfoHidden only changes its
        // alpha and leaves it laid out.
        AnimatedVisibility(visible = state.userInfoVisible, modifier = modifier) {
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize().alpha(state.userInfoAlpha),
            ) {
                item {
                    // The first item is as tall as the pager, so the name appears below the
                    // pictures, and a tap on the picture area hides the info.
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(pxToDp(topSpacingPx))
                            .clickable(onClick = onHide)
                    )
                }
                val user = state.state?.user
                if (user != null) {
                    item {
                        Text(
                            text = user.name() ?: "",
                            modifier = Modifier.clickable {
                                // A completed profile opens the user; otherwise the tap asks to
                                // edit the profile.
                                if (state.showCompletedProfile) onUserClick(user) else onEditProfile(user)
                            },
                        )
                    }
                }
            }
        }
    }

    fun setUserInfoHidden(hidden: Boolean) {
        val alpha = if (hidden) 0F else 1F
        storyState.value = storyState.value?.copy(userInfoAlpha = alpha)
    }

    @Composable
    private fun BoxScope.StoryPager(model: Any?, onLoaded: () -> Unit) {
        // Tracks coil's load state so the loading icon can follow it.
        var painterState by remember {
            mutableStateOf<AsyncImagePainter.State>(AsyncImagePainter.State.Empty)
        }
        AsyncImage(
            model = model,
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            placeholder = ColorPainter(LocalStoryColors.current.placeholder),
            onLoading = { state -> painterState = state },
            onSuccess = { state ->
                painterState = state
                onLoaded()
            },
            onError = { state -> painterState = state },
            contentScale = ContentScale.Crop,
        )
        val current = painterState
        // The icon shows while the image loads and also after a failure. Only a successful load
        // calls onLoaded.
        if (current is AsyncImagePainter.State.Loading || current is AsyncImagePainter.State.Error) {
            Image(
                painter = painterResource(pdb.app.user.R.drawable.ic_loading_story),
                contentDescription = "",
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }

    private fun preload(feed: ProfileFeed) {
        // Only the next feed's first story is kept, or null when it has none.
        storyState.value = storyState.value?.copy(preloadStory = feed.stories.firstOrNull())
    }

    fun reload() {
        // Rebinding returns to page 0, because bindFeed resets the index and currentItem.
        currentFeed?.let { bindFeed(it) }
    }

    fun anchorBounds(): ViewBounds? {
        return null
    }

    fun resetToStart() {
        // The timer restarts at 0 for the current holder's id; an empty id is used when the holder
        // is null.
        storyTimer.updateIndex(0, storyState.value?.id ?: "", true)
        // Scrolls the root view back to the top as part of the reset.
        binding.root.scrollTo(0, 0)
        setCurrentIndex(0)
        // Writing currentItem = 0 also scrolls the pager through StoryContent's sync effect.
        storyState.value = storyState.value?.copy(currentItem = 0)
    }

    private fun setCurrentIndex(index: Int) {
        currentIndex = index
        // The timer's gate and the blur overlay read storyProgress, so both fields must change
        // together.
        storyProgress.value = index
    }

    fun setBlurDarkMode(isBlurDarkMode: Boolean) {
        storyState.value = storyState.value?.copy(isBlurDarkMode = isBlurDarkMode)
    }

    fun setShowCompletedProfile(show: Boolean) {
        storyState.value = storyState.value?.copy(showCompletedProfile = show)
    }

    private fun showImonialSheet() {
        (currentActivity() as? FragmentActivity)?.supportFragmentManager?.let { fragmentManager ->
            ImonialComposeSheet().show(fragmentManager, "ImonialComposeSheet")
        }
    }

    fun attachUserContext(owner: LifecycleOwner, userContext: UserContext) {
        userContext.register(IrlStoryComponent())
        // The !! throws if the context returns no component right after registering one.
        val component = userContext.get(IrlStoryComponent::class.java)!! as IrlStoryComponent
        component.start()
        owner.lifecycle.coroutineScope.launch {
            // Each update rebinds the current feed. Collection stops when the owner's lifecycle
            // scope is cancelled.
            component.updates.collect { reload() }
        }
    }

    private fun onPagerClick(isRight: Boolean, pagerState: PagerState, scope: CoroutineScope, id: String) {
        if (isRight) {
            track("storyRightTap") {
                putString("from", "story")
                putString("type", "other")
            }
            val next = pagerState.currentPage + 1
            // Moving right past the last page wraps to 0; for example, page 3 of 4 goes to 0.
            val page = if (next >= pagerState.pageCount) 0 else next
            scope.launch { pagerState.scrollToPage(page) }
            // The timer is told at once, while the pager's scroll runs in the launched coroutine.
            storyTimer.updateIndex(page, id)
        } else {
            track("storyLeftTap") {
                putString("from", "story")
                putString("type", "other")
            }
            val previous = pagerState.currentPage - 1
            // Moving left from page 0 wraps to the last page, for example 3 when there are 4
            // pages.
            val page = if (previous < 0) pagerState.pageCount - 1 else previous
            scope.launch { pagerState.scrollToPage(page) }
            storyTimer.updateIndex(page, id)
        }
    }

    private fun toggleMute() {
        val muted = IRLTrack.getVolumeMuted().value
        // A null mute value counts as not muted, so the first toggle mutes.
        IRLTrack.setVolumeMuted(!(muted ?: false))
        // The stored flag is keyed per user by appending the current user id.
        Prefs.putBoolean("IRLVolumeMuted" + UserContext.currentUserId(), IRLTrack.getVolumeMuted().value == true)
        track(if (IRLTrack.getVolumeMuted().value == true) "storyVolumnOffClick" else "storyVolumnOnClick") {
            putString("from", "story")
            putString("type", "other")
        }
        // The toggle and its tracking happen even when the feed has no track; only the playback
        // step is skipped.
        val url = currentFeed?.track?.url ?: return
        if (IRLTrack.getVolumeMuted().value != true) {
            // Unmuting resumes a paused track and otherwise starts it; muting pauses it.
            if (PlayerProvider.controller.isPaused(url)) {
                PlayerProvider.controller.resume(url)
            } else {
                PlayerProvider.controller.play(url)
            }
        } else {
            PlayerProvider.controller.pause(url)
        }
    }

    fun setBlurLimitIndex(index: Int) {
        storyState.value = storyState.value?.copy(blurLimitIndex = index)
    }

    fun updateLayout(height: Int, fullViewStyle: Boolean) {
        storyState.value = storyState.value?.copy(fullViewStyle = fullViewStyle)
        // Both views get the new height together, and only when it differs from the pager's
        // measured height.
        if (binding.profilePager.measuredHeight != height) {
            binding.touchEventView.updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = height
            }
            binding.profilePager.updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = height
            }
        }
        // Full view always uses the given height. Otherwise the A/B ratio applies, and a missing
        // value gives 0.
        val ratio = if (fullViewStyle) {
            1F
        } else {
            withABTestResult("connectStorySize", "connectStorySize") {
                (this["ratio"] as? Double)?.toFloat() ?: 0F
            }.toFloat()
        }
        if (!(ratio <= 0F) && ratio != 1F) {
            // Example: 1080 px wide, 96 px margins (32 dp at density 3), ratio 0.75 gives (1080 −
            // 96) / 0.75 = 1312 px.
            pagerHeight.value = ((binding.profilePager.measuredWidth - dpToPx(32)) / ratio).toInt()
        } else {
            pagerHeight.value = height
        }
    }

    fun updatePanelHeight(height: Int, visible: Boolean) {
        panelState.value = panelState.value?.copy(height = height)
    }

    private fun onAudioEvent(event: PlayerController.Event?) {
        val eventUrl = event?.url
        val trackUrl = currentFeed?.track?.url
        // Only events for the current feed's track change the state; events for other URLs reset
        // it to None.
        trackState = if (eventUrl == trackUrl) {
            IRLUserMoreInfoView.TrackState(event?.state ?: PlayerController.TrackState.None)
        } else {
            IRLUserMoreInfoView.TrackState(PlayerController.TrackState.None)
        }
    }

    fun setShowReason(show: Boolean) {
        storyState.value = storyState.value?.copy(showReason = show)
    }

    override fun setItemCount(count: Int) {
        // Counts pages, including the card and chemistry pages added after the stories.
        progressState.value = progressState.value?.copy(itemCount = count)
    }

    override fun setProgress(progress: Float) {
        // Progress is on the page scale; the gate, for example, pins it to index + 1 at the blur
        // limit.
        progressState.value = progressState.value?.copy(progress = progress)
    }

    /** The bounds of the feed's tappable options (the blur alert's buttons), by option id. */
    val itemBounds: Map<String, ViewBounds>
        get() = imageSizes

    /**
     * A tap on the pager's right ([forward]) or left side: the next or the previous page, wrapping
     * as [onPagerClick] does; [onPageChange] is told the page.
     */
    fun scrollPage(forward: Boolean, pagerState: PagerState, scope: CoroutineScope, onPageChange: ((Int) -> Unit)?) {
        val count = pagerState.pageCount
        // With no pages there is nothing to turn, and no tap is tracked.
        if (count == 0) return
        // Example: 4 pages, current 0, backward gives (0 − 1 + 4) % 4 = 3. onPagerClick works out
        // the same page itself.
        val page = if (forward) (pagerState.currentPage + 1) % count else (pagerState.currentPage - 1 + count) % count
        onPagerClick(forward, pagerState, scope, storyState.value?.id ?: "")
        onPageChange?.invoke(page)
    }

    /** The pager settled on [page]: the shown index and the timer follow it. */
    fun updateCurrentPage(page: Int) {
        // Keeps currentIndex, storyProgress and the timer on the settled page.
        setCurrentIndex(page)
        storyTimer.updateIndex(page, storyState.value?.id ?: "")
    }

    /** A story page of the pager: the story's picture ([StoryPager]); a tap on it goes to [onClick]. */
    @Composable
    fun profileStoryContent(scope: BoxScope, model: Any, onClick: () -> Unit) {
        // The tap handler covers the whole page; the loaded callback reports currentStory.
        Box(Modifier.fillMaxSize().tappable(onClick)) {
            StoryPager(model) { currentStory()?.let { onStoryLoaded?.invoke(it) } }
        }
    }

    /** A page of several stories: their cards in rows of three ([StoryCardLayout]); a tap opens them. */
    @Composable
    fun multiStoryContent(scope: BoxScope, item: MultiStoryItem, onStoryClick: (StoryFeedItem) -> Unit) {
        // The horizontal padding is 16 dp on each side; a tap anywhere in the box reports the
        // whole item.
        BoxWithConstraints(Modifier.fillMaxSize().padding(horizontal = 16.dp).tappable { onStoryClick(item) }) {
            with(StoryCardLayout(item)) { composeCardContent() }
        }
    }

    /** The meet card's page: the relation the user looks for; a tap on it goes to [onMeetClick]. */
    @Composable
    fun meetCardContent(scope: BoxScope, card: MeetCard, onStoryClick: (StoryFeedItem) -> Unit, onMeetClick: (MeetCard) -> Unit) {
        with(scope) {
            // The full-size spacer catches taps outside the text; the text, drawn on top, takes
            // its own taps.
            Spacer(Modifier.fillMaxSize().tappable { onStoryClick(card) })
            Text(
                text = card.relation.orEmpty(),
                modifier = Modifier.align(Alignment.Center).tappable { onMeetClick(card) },
                style = TextStyle(color = AppColors.textOnDark, fontSize = 20.sp, fontWeight = FontWeight(600)),
            )
        }
    }

    /** A click state reached the pager ([StoryPagerContent]): it turns the page ([ClickSwitchPager]). */
    fun applyPagerPage(state: ClickPagerState, pState: PagerState, scope: CoroutineScope, pagerState: unnamed.PagerHolder, onConsumed: (() -> Unit)?) {
        // unnamed.PagerHolder here is the package-level type, not the nested data class of the
        // same name.
        ClickSwitchPager(this, state, pState, scope, pagerState, onConsumed).execute()
    }

    /** The pager settled on a page ([PageChangeHandler]). */
    fun performPagerPageChange(pState: PagerState) {
        PageChangeHandler(this, pState).execute()
    }

    /** A tap on the pager at [offset]: forward on its right half ([TapPageDetector]'s rule). */
    fun onTapPagerPage(offset: Offset, pState: PagerState, scope: CoroutineScope, pagerState: unnamed.PagerHolder) {
        // The tap counts as forward when offset.x exceeds (getCpuFirst() − 24 dp in pixels) / 2;
        // otherwise it counts as backward.
        scrollPage(offset.x > (getCpuFirst() - dpToPxSystemRounded(24)) / 2, pState, scope, pagerState.onPageChange())
    }

    /** Reports a tap on one of the feed's banners, by the banner's type ("story_banner"). */
    fun bannerReporter(): (String) -> Unit = { type ->
        track("bannerClick") {
            putString("from", "story")
            putString("type", type)
        }
    }

    companion object {
        /** The story music loads: the story's progress waits for it, then goes on. */
        fun onLoadStateChanged(binder: StoryFeedBinder, state: PlayerState.LoadState) {
            // Any state other than LOADING resumes the timer, so a failed load resumes too.
            if (state == PlayerState.LoadState.LOADING) binder.storyTimer.pause() else binder.storyTimer.resume()
        }
    }

    /** The story pager's pages ([pages]), the page picked outside it ([selectedPage], again on a new [pageKey]) and its callbacks. */
    data class StoryPagerState(
        val pages: List<StoryFeedItem>,
        val selectedPage: Int = 0,
        val pageKey: Any? = null,
        val pageChangeListener: ((Int) -> Unit)? = null,
        val storyClickListener: (StoryFeedItem) -> Unit = {},
        val meetClickListener: (MeetCard) -> Unit = {},
    ) : unnamed.PagerHolder {
        // Exposes the data class fields through the package-level PagerHolder interface.
        override fun items(): List<StoryFeedItem> = pages
        override fun onPageChange(): ((Int) -> Unit)? = pageChangeListener
        override fun onStoryClick(): (StoryFeedItem) -> Unit = storyClickListener
        override fun onMeetClick(): (MeetCard) -> Unit = meetClickListener
    }

    /**
     * The story feed as its list pieces read it (StoryPagerScrollJob, StoryBackgroundContent): the
     * person's stories and the one shown, whether a leading item stands above the story, and the
     * colours taken from the story's picture ([palette]), drawn as a gradient or solid.
     */
    data class StoryFeedState(
        val id: String = "",
        val stories: List<ProfileStory> = emptyList(),
        val currentIndex: Int = 0,
        val leadingItem: Boolean = false,
        val primaryColors: FeedPrimaryColors = DefaultFeedPrimaryColors,
        val paletteGradient: Boolean = true,
        val overlay: Float = 1F,
    ) {
        fun hasLeadingItem(): Boolean = leadingItem
        /**
         * An index beyond the list gives null; no clamping happens here.
         */
        fun currentStory(): ProfileStory? = stories.getOrNull(currentIndex)
        fun palette(): FeedPrimaryColors = primaryColors
        fun usePaletteGradient(): Boolean = paletteGradient
        fun overlayAlpha(): Float = overlay
    }

    /**
     * The token defaults to the creation time, so two taps on the same side made at different
     * times compare unequal.
     */
    data class ClickPagerState(
        val isRight: Boolean,
        private val token: Long = System.currentTimeMillis(),
    )

    /**
     * Progress shares the item count's scale, so a value of n means n pages done.
     */
    data class IndicatorState(
        val progress: Float,
        val itemCount: Int,
    )

    /**
     * An immutable snapshot of everything the pager draws; every update in this class replaces it
     * with a copy. A blurLimitIndex of −1 means no limit, and a null requestScrollTo means no
     * scroll request.
     */
    data class PagerHolder(
        val id: String,
        val stories: List<ProfileStory>,
        val storyPagers: List<Any> = emptyList(),
        val lastBlurImageModel: Any = drawable.img_premium_bg,
        val state: ProfileFeedSync? = null,
        val currentItem: Int = 0,
        val userInfoAlpha: Float = 1F,
        val userInfoVisible: Boolean = true,
        val irlUserInfoState: IrlUserInfoState? = null,
        val preloadStory: ProfileStory? = null,
        val fullViewStyle: Boolean = false,
        val showReason: Boolean = false,
        val primaryColors: FeedPrimaryColors = DefaultFeedPrimaryColors,
        val isBlurDarkMode: Boolean = false,
        val showContentMask: Boolean = false,
        val showCompletedProfile: Boolean = false,
        val requestScrollTo: Int? = null,
        val blurLimitIndex: Int = -1,
        val offset: Int = 0,
    )
}
