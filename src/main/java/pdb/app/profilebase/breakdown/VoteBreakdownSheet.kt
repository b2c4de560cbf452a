/*
 * Shows, in a bottom sheet, how a profile's votes split across typing systems, with a per-user
 * vote guide and a vote button. All screen data lives in one MutableLiveData of BreakdownState,
 * which the Compose tree observes and redraws from. Each writer replaces that state with a copy:
 * onViewCreated sets the cover and title, applyBreakdowns sets the total and the groups,
 * onToggleExpanded swaps one cell, and the guide timer clears the guide flag. Loading runs in
 * lifecycleScope, and grouping runs on Dispatchers.Default before the result is published on the
 * main thread. The vote button posts a "profileVote" fragment result to the parent fragment
 * manager and then dismisses the sheet.
 */
package pdb.app.profilebase.breakdown

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import coil.compose.AsyncImage
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.internal.toImmutableList
import pdb.app.base.R
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.UserContext
import pdb.app.compose.ListLoad
import pdb.app.repo.profile.ProfileData
import pdb.app.repo.profile.VoteBreakdown
import pdb.app.wording.R as WordingR
import unnamed.BottomSheetDecor
import unnamed.BreakdownItemRow
import unnamed.BreakdownTitle
import unnamed.BreakdownGroup
import unnamed.BreakdownItem
import unnamed.BreakdownState
import unnamed.DimenUtils
import unnamed.MmkvStore
import unnamed.ProfileViewModel
import unnamed.cpuFirst
import unnamed.SlideAnimText
import unnamed.VoteBreakdownCell
import unnamed.VoteBreakdownLambdas
import unnamed.handleApiError
import unnamed.noRippleClickable
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.google.android.material.bottomsheet.BottomSheetBehavior

class VoteBreakdownSheet : BaseBottomSheetDialogFragment() {

    /**
     * The state is created on first access, so createDefaultState reads the stored guide flag for
     * the user who is current at that moment, not when the fragment is constructed.
     */
    private val breakdownLazy = lazy { createDefaultState() }

    private val breakdownData
        get() = breakdownLazy.value

    @OptIn(ExperimentalFoundationApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A ComposeView hosts the whole sheet UI, so the fragment has no XML layout.
        val view = ComposeView(requireContext())
        view.setContent {
            Box {

                // observeAsState starts from the LiveData's current value and recomposes on every
                // copy that is written back through breakdownData.
                val breakdowns by breakdownData.observeAsState()
                // If the state is null, the Box lambda returns early and nothing is drawn.
                val breakdownsV = breakdowns ?: return@Box

                val listState = rememberLazyListState()
                BottomSheetDecor(
                    modifier = Modifier
                        .fillMaxSize()
                        .navigationBarsPadding()
                ) {

                    // The nested-scroll interop connection passes list scrolling to the view-based
                    // bottom sheet behavior, so dragging at the list top can move the sheet.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .nestedScroll(rememberNestedScrollInteropConnection()),
                        state = listState
                    ) {
                        // The header stays pinned while the groups scroll. Its content_bg
                        // background keeps rows that scroll under it from showing through.
                        stickyHeader {

                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(colorResource(R.color.content_bg))
                            ) {

                                Box(
                                    contentAlignment = Alignment.TopStart,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            start = 24.dp,
                                            top = 8.dp,
                                            end = 24.dp,
                                            bottom = 8.dp
                                        )
                                ) {
                                    Row(
                                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                                        verticalAlignment = Alignment.Top,
                                        modifier = Modifier.align(Alignment.Center)
                                    ) {
                                        AsyncImage(
                                            model = breakdownsV.coverModel,
                                            contentDescription = "",
                                            modifier = Modifier
                                                .size(24.dp)
                                                .clip(CircleShape)
                                        )
                                        Text(
                                            text = breakdownsV.title,
                                            modifier = Modifier.align(Alignment.CenterVertically),
                                            maxLines = 1,
                                            overflow = TextOverflow.Ellipsis,
                                            style = TextStyle(
                                                textAlign = TextAlign.Center,
                                                fontSize = 16.sp,
                                                lineHeight = 22.4.sp,
                                                fontWeight = FontWeight(600),
                                                color = colorResource(R.color.gray_02),
                                                letterSpacing = 0.48.sp
                                            )
                                        )
                                    }
                                }

                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top,
                                    modifier = Modifier.padding(
                                        start = 16.dp,
                                        top = 8.dp,
                                        end = 16.dp,
                                        bottom = 8.dp
                                    )
                                ) {
                                    Text(
                                        text = stringResource(WordingR.string.profile_break_down_user_votes),
                                        modifier = Modifier.align(Alignment.CenterVertically),
                                        style = TextStyle(
                                            fontSize = 14.sp,
                                            lineHeight = 19.6.sp,
                                            fontWeight = FontWeight(600),
                                            color = colorResource(R.color.pbdgreen_05),
                                            letterSpacing = 0.42.sp
                                        )
                                    )

                                    Spacer(modifier = Modifier.weight(1f))

                                    // countLetter holds one string per digit of the total, for
                                    // example 1205 becomes "1","2","0","5". Each digit gets its
                                    // own boxed SlideAnimText, with a 2dp gap before it.
                                    breakdownsV.countLetter.forEach {
                                        Spacer(modifier = Modifier.width(2.dp))
                                        SlideAnimText(
                                            modifier = Modifier
                                                .widthIn(min = 22.dp)
                                                .background(
                                                    colorResource(R.color.pbdgreen_01),
                                                    RoundedCornerShape(2.dp)
                                                )
                                                .padding(
                                                    start = 7.dp,
                                                    top = 4.dp,
                                                    end = 7.dp,
                                                    bottom = 4.dp
                                                ),
                                            content = it,
                                            textStyle = TextStyle(
                                                fontSize = 15.sp,
                                                lineHeight = 19.5.sp,
                                                fontWeight = FontWeight(700),
                                                color = colorResource(R.color.pbdgreen_05),
                                                letterSpacing = 0.6.sp,
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        // Keys come from each group, so Compose can match items across the state
                        // copies that onToggleExpanded produces. All items share one content type.
                        items(
                            count = breakdownsV.breakdownGroups.count(),
                            key = { index -> breakdownsV.breakdownGroups[index].key },
                            contentType = { null },
                        ) { index ->
                            val breakdown = breakdownsV.breakdownGroups[index]
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier
                                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp)
                                    .background(
                                        colorResource(R.color.bg_03),
                                        shape = RoundedCornerShape(16.dp)
                                    )
                                    .padding(16.dp)
                            ) {
                                // Each cell gets a title and then its rows. Every title after the
                                // first in a group gets a 32dp top gap. The toggle passes the cell
                                // itself, and onToggleExpanded finds it again by name.
                                breakdown.items.forEachIndexed { index, cell ->
                                    BreakdownTitle(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(top = if (index >= 1) 32.dp else 0.dp),
                                        breakdown = cell,
                                        isExpended = { cell.isExpend },
                                        onToggleClick = { onToggleExpanded(cell) },
                                    )
                                    // This is the bar fraction shared by every row of this cell,
                                    // remembered per cell name. A value of 0 means it has not been
                                    // measured yet.
                                    val znActive = remember(cell.name) { mutableFloatStateOf(0f) }
                                    // This inner index shadows the item index, so the index == 0
                                    // check below refers to the first row of this cell.
                                    cell.displayBreakdowns.forEachIndexed { index, item ->
                                        BreakdownItemRow(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(top = 8.dp),
                                            item = item,
                                            fraction = znActive.floatValue,
                                            // The first row measures the free width once; all rows share the ratio.
                                            onWidthChanged = if (index == 0) {
                                                { traceViewWidth: Int ->
                                                    val textWidth =
                                                        cpuFirst - DimenUtils.dpToPxSystemRounded(
                                                            64
                                                        )

                                                    // The guard makes the fraction be computed only
                                                    // once. Later width reports from the first row leave
                                                    // it unchanged, so the rows do not resize in a loop.
                                                    if (znActive.floatValue == 0f) {
                                                        // The fraction is the width left after the measured
                                                        // trace width and a 4dp gap, taken as a share of
                                                        // textWidth. For example, with textWidth 1000px,
                                                        // trace width 300px and 4dp converting to 12px, the
                                                        // result is (1000 - 300 - 12) / 1000 = 0.688.
                                                        znActive.floatValue =
                                                            (textWidth - traceViewWidth - DimenUtils.dpToPxSystemRounded(
                                                                4
                                                            )).toFloat() / textWidth.toFloat()
                                                    }
                                                }
                                            } else null
                                        )
                                    }
                                }
                            }
                        }
                        // A trailing spacer item comes after the last group.
                        item(content = VoteBreakdownLambdas.spacerLambda)
                    }
                }

                // This overlay sits at the bottom end, above the list, and holds the vote guide
                // and the vote button.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(bottom = 32.dp)
                        .navigationBarsPadding()
                ) {

                    // showMask is true while the list is scrolling, and it drives the sideways
                    // slide of the guide and the button.
                    val showMask = remember { mutableStateOf(false) }
                    // Both the guide and the button move 140dp to the right while scrolling.
                    // tween's second argument is the delay: sliding out starts at once, and
                    // sliding back waits 450ms before its 300ms animation.
                    val anim = animateDpAsState(
                        targetValue = if (showMask.value) 140.dp else 0.dp,
                        animationSpec = tween(durationMillis = 300, if (showMask.value) 0 else 450),
                        label = "FloatOffset"
                    )

                    // The guide fades with showVoteGuide and uses the same horizontal offset as
                    // the button, so the two slide together.
                    AnimatedVisibility(
                        visible = breakdownsV.showVoteGuide,
                        modifier = Modifier
                            .offset {
                                IntOffset(
                                    anim.value.roundToPx(),
                                    0
                                )
                            }
                            .padding(bottom = 88.dp)
                            .align(Alignment.BottomEnd),
                        content = VoteBreakdownLambdas.guideLambda,
                        enter = fadeIn(),
                        exit = fadeOut(),
                    )

                    // The effect is keyed on Unit, so it starts once while the guide is shown. If
                    // showVoteGuide turns false sooner, the effect leaves composition and is
                    // cancelled.
                    if (breakdownsV.showVoteGuide) {
                        LaunchedEffect(Unit) {
                            delay(4000)
                            // After 4 seconds only the in-memory state is changed to hide the
                            // guide. Copying keeps every other field as it is.
                            breakdownData.value = breakdownData.value?.copy(showVoteGuide = false)
                        }
                    }

                    val painter = painterResource(R.drawable.ic_btn_vote)
                    Image(
                        painter = painter, contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 24.dp)
                            .offset { IntOffset(anim.value.roundToPx(), 0) }
                            .noRippleClickable {
                                // The empty Bundle sent under "profileVote" only signals the tap
                                // to whoever listens on the parent fragment manager.
                                parentFragmentManager.setFragmentResult(
                                    "profileVote",
                                    Bundle()
                                )
                                // dismissAllowingStateLoss avoids the exception a plain dismiss
                                // would throw if the host has already saved its state.
                                dismissAllowingStateLoss()
                            }
                    )

                    // Scroll callbacks from ListLoad toggle showMask, so the guide and button
                    // slide aside during scrolling and return afterwards. No more pages are
                    // requested from here.
                    ListLoad(
                        listState = listState,
                        onRequestLoadMore = {},
                        onScroll = { showMask.value = true },
                        onDispose = { showMask.value = false }
                    )
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a profileId the method returns at once. Nothing is loaded, the default cover and
        // empty title stay, and the sheet behavior below is not set to expanded.
        val profileId = requireArguments().getString("profileId") ?: return

        val coverModel =
            requireArguments().getString("shareUrl")
        val title =
            requireArguments().getString("title")

        // The load is launched asynchronously. Because every write copies the current state on the
        // main thread, the later breakdown write keeps the cover and title set here.
        loadProfile(profileId)
        // A missing shareUrl falls back to the default profile drawable, and a missing title falls
        // back to an empty string. coverModel therefore holds either a URL string or a drawable id
        // for AsyncImage.
        breakdownData.value = breakdownData.value?.copy(
            coverModel = coverModel ?: R.drawable.img_default_profile,
            title = title ?: ""
        )

        // Opens fully expanded, with no collapsed stop on the way down.
        behavior?.apply {
            // Skipping the collapsed state means that dragging down from the expanded sheet hides
            // it rather than stopping half-way.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * The override is left empty, so the base class's bottom padding is not applied. The Compose
     * content handles insets itself with navigationBarsPadding.
     */
    override fun applyBottomPadding(paddingBottom: Int) {
    }

    /**
     * ProfileViewModel.loadProfileDetail is tried first. Only when it yields null is the profile
     * fetched again on the IO dispatcher.
     */
    private fun loadProfile(id: String) {
        lifecycleScope.launch {
            val profile: ProfileData?
            profile = ProfileViewModel.loadProfileDetail(id)
                ?: withContext(Dispatchers.IO) {
                    val fetch = ProfileViewModel().fetchProfileInfo(id)
                    // handleApiError(false) returning true is treated as a failed fetch, and the
                    // profile becomes null. Otherwise the fetch's data is used.
                    if (fetch.error.handleApiError(false)) {
                        null
                    } else {
                        fetch
                    }?.data
                }

            // When there is no profile or no voteBreakdowns list, the state is left untouched and
            // the list shows no groups. Null entries are dropped before grouping.
            profile?.profile?.voteBreakdowns?.let { voteBreakdowns ->
                applyBreakdowns(voteBreakdowns.filterNotNull())
            }
        }
    }

    private fun applyBreakdowns(voteBreakdowns: List<VoteBreakdown>) {
        lifecycleScope.launch {
            // Grouping runs on Dispatchers.Default. The launch resumes on the main thread to write
            // the LiveData value.
            val (count, groups) = withContext(Dispatchers.Default) {
                groupBreakdowns(voteBreakdowns)
            }

            breakdownData.value = breakdownData.value?.copy(
                countLetter = count.toString().toList().map { v -> v.toString() },
                breakdownGroups = groups
            )
        }
    }

    /**
     * Returns the total vote count over all non-empty systems, paired with the ordered card
     * groups. Systems with an empty breakdown list add nothing to either.
     */
    private fun groupBreakdowns(voteBreakdowns: List<VoteBreakdown>): Pair<Int, List<BreakdownGroup>> {
        var total = 0
        val breakdowns = mutableListOf<BreakdownGroup>()
        val enn = mutableListOf<VoteBreakdownCell>()
        voteBreakdowns.forEach { voteBreakdown ->
            if (voteBreakdown.breakdown.isNotEmpty()) {
                // totalBreakdowns sums this system's counts. head and second are the first two
                // entries' counts, with 0 standing in for a missing entry.
                val totalBreakdowns = voteBreakdown.breakdown.sumOf { it.count }
                val head = voteBreakdown.breakdown.getOrNull(0)?.count ?: 0
                val second = voteBreakdown.breakdown.getOrNull(1)?.count ?: 0
                // ratio is a percentage rounded to one decimal: 37 of 120 gives 37/120*1000 =
                // 308.3, which rounds to 308 and becomes 30.8. viewRatio is scaled to the first
                // entry's count, so with head 50 an entry of 20 gets 0.4.
                val items = voteBreakdown.breakdown.map { breakdown ->
                    BreakdownItem(
                        name = breakdown.personality,
                        count = breakdown.count,
                        ratio = if (totalBreakdowns == 0) 0f
                        else (breakdown.count / totalBreakdowns.toFloat() * 1000)
                            .roundToInt() / 10f,
                        viewRatio = breakdown.count / head.toFloat()
                    )
                }
                // Hot means the top two counts are within a third of the top count. With head 100
                // and second 70, (100-70)/100 = 0.3 < 0.33, so it is true. A single entry gives
                // second 0 and a value of 1.0, so it is false. A hot cell gets an escaped symbol
                // appended to its count text.
                val showHot = (head - second) / head.toFloat() < 0.33
                val item = VoteBreakdownCell(
                    breakdowns = items,
                    showHot = showHot,
                    countStr = if (showHot) "$totalBreakdowns \uD83D\uDD25"
                    else totalBreakdowns.toString(),
                    name = voteBreakdown.system
                )
                // The overall total includes every system, including those that are merged into
                // the shared card below.
                total += totalBreakdowns

                // Enneagram-related systems share a single card
                if (
                    voteBreakdown.system.equals("Enneagram", true) ||
                    voteBreakdown.system.equals("Instinctual Variant", true) ||
                    voteBreakdown.system.equals("Tritype", true)) {
                    // The system name is matched case-insensitively, so "enneagram" and
                    // "ENNEAGRAM" also join the shared card, in input order.
                    enn += item
                } else {
                    // Every other system gets a card of its own, in input order.
                    breakdowns.add(
                        BreakdownGroup(
                            items = listOf(item)
                        )
                    )
                }
            }
        }

        if (enn.isNotEmpty()) {
            // The shared card goes in second position, or first when there are no other cards. For
            // example, [MBTI, Big Five] becomes [MBTI, shared, Big Five], and [] becomes [shared].
            breakdowns.add(1.coerceAtMost(breakdowns.size), BreakdownGroup(enn))
        }

        return Pair(total, breakdowns)
    }

    /**
     * Cells are matched by name rather than by identity, because each state copy makes new
     * objects. Names are assumed to be unique across groups, since the first match wins.
     */
    private fun onToggleExpanded(item: VoteBreakdownCell) {

        val breakdowns = breakdownData.value?.breakdownGroups ?: return
        val index = breakdowns.indexOfFirst {
            it.items.any { breakdownItem ->
                breakdownItem.name == item.name
            }
        }
        // If no group holds the name any more, for example after the groups were replaced, the
        // toggle does nothing.
        if (index < 0) return
        val indexItem = breakdowns[index]
        // itemIdx cannot be -1 here, because the group was chosen with the same name test.
        val itemIdx = indexItem.items.indexOfFirst { it.name == item.name }
        val items = indexItem.items.toMutableList()
        val oldItem = items[itemIdx]
        items[itemIdx] = items[itemIdx].copy(
            isExpend = !oldItem.isExpend,
            displayBreakdowns = if (oldItem.isExpend) {
                // Collapsing shows only the first four entries, and expanding shows all of them. A
                // cell with 10 entries therefore toggles between 4 rows and 10 rows.
                oldItem.breakdowns.take(4)
            } else {
                oldItem.breakdowns
            }
        )

        // A fresh list with only the changed group replaced is written back, so LiveData emits a
        // new state and only that keyed item changes.
        breakdownData.value = breakdownData.value?.copy(
            breakdownGroups = breakdowns
                .toMutableList()
                .apply {
                    this[index] = this[index].copy(items = items)
                }
                .toImmutableList()
        )
    }

    /**
     * The guide is shown unless MMKV holds true under "BreakDownVoteGuide" plus the current user
     * id. A missing key reads as false, so the guide appears.
     */
    private fun createDefaultState() = MutableLiveData(
        BreakdownState(
            coverModel = R.drawable.img_default_profile,
            title = "",
            showVoteGuide = !MmkvStore.INSTANCE.getBoolean("BreakDownVoteGuide" + UserContext.currentUserId(), false),
        )
    )
}
