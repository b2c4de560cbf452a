/*
 * Builds an editable profile card and the container of a nearby-users screen in Jetpack Compose.
 * MyProfileCell stacks an avatar, a dark scrim and a centred pen icon, with name, gender icon,
 * age, language chips and bio at the bottom, and sends any tap on the card to onEditProfileClick.
 * NearbyScreen creates the pull-to-refresh and grid scroll states, fades its content in and out
 * with visible, and tracks whether the current touch has moved. It then hands the data, callbacks
 * and states to NearbyContent.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.pullrefresh.pullRefresh
import androidx.compose.material3.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R
import unnamed.tappable as clickModifier
import pdb.app.base.router.Router
import pdb.app.network.bean.SelectedLanguages
import pdb.app.network.bean.UserSummary
import pdb.app.user.irl.SortMode

/**
 * Draws a card whose optional parts (gender icon, age, language chips) appear only when their
 * values are non-null. selectedLanguages is a lambda, so it is read only when this cell composes.
 */
@Composable
fun MyProfileCell(
    avatar: Any?,
    name: String?,
    gender: String?,
    age: Int?,
    bio: String?,
    selectedLanguages: () -> SelectedLanguages?
) {
    // A null name shows as empty text instead of leaving the name slot out.
    val nameValue = name.orEmpty()
    // aspectRatio(0.75f) makes the height width / 0.75, so a card 180dp wide is 240dp tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.75f)
            .clickModifier { onEditProfileClick() }
    ) {
        // Children of this Box draw in order, so the scrim lies over the avatar and the pen icon
        // over both.
        Box(modifier = Modifier.fillMaxSize()) {
            // avatar is passed to Coil unchanged. The gray placeholder shows while it loads, and
            // the 8dp clip matches the scrim's shape.
            AsyncImage(
                model = avatar,
                contentDescription = "user",
                placeholder = ColorPainter(colorResource(R.color.gray_06)),
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(8.dp))
            )
            // A 30% black layer over the photo keeps the white text on top readable against bright
            // images.
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = Color.Black.copy(alpha = 0.3f),
                        shape = RoundedCornerShape(8.dp)
                    )
            )
            // Background modifiers draw in the order given, a translucent black fill and then a
            // translucent white fill over it. The 99dp corners are larger than the 32dp box, so
            // the fill is round, and the 16dp border radius on 32dp is round too.
            Image(
                painterResource(R.drawable.ic_edit_pen),
                contentDescription = "edit pen",
                modifier = Modifier
                    .align(Alignment.Center)
                    .border(1.dp, color = Color(0xE5FFFFFF), RoundedCornerShape(16.dp))
                    .width(32.dp)
                    .height(32.dp)
                    .background(Color(0x99000000), RoundedCornerShape(99.dp))
                    .background(Color(0x26FFFFFF), RoundedCornerShape(99.dp)),
                contentScale = ContentScale.Inside
            )
        }

        // This column is declared after the image Box, so it draws above the scrim. The 12dp
        // padding keeps its text off the card edge.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Row items align to the top, but the age text overrides this with CenterVertically so
            // the smaller number lines up with the 16dp icon.
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = nameValue,
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 19.6.sp,
                        fontWeight = FontWeight(600),
                        color = Color.White,
                        letterSpacing = 0.42.sp
                    )
                )
                // gender is used as an image model for Coil, not as text. When it is null, no icon
                // slot is added.
                gender?.let {
                    AsyncImage(
                        model = it,
                        contentDescription = "gender",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.size(16.dp)
                    )
                }
                // When age is null, nothing is shown. Otherwise the number is turned into a string
                // with a template.
                age?.let {
                    Text(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        text = "$it",
                        style = TextStyle(
                            fontSize = 12.sp,
                            lineHeight = 16.8.sp,
                            fontWeight = FontWeight(400),
                            color = Color.White,
                            letterSpacing = 0.24.sp
                        )
                    )
                }

            }

            // 3. 语言列表
            selectedLanguages()?.let { langs ->
                if (!langs.isNotSet()) {
                    // FlowRow wraps the chips onto extra lines when they pass the card width. All
                    // speaking chips come before all learning chips.
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Speaking chips use a dark translucent fill with a faint white layer on
                        // top, so they look like glass over the photo.
                        langs.speaking.forEach { lang ->
                            Text(
                                text = lang.simpleDisplay,
                                modifier = Modifier
                                    .background(Color(0x99000000), CircleShape)
                                    .background(color = Color(0x33FFFFFF), CircleShape)
                                    .padding(horizontal = 10.dp, vertical = 5.dp),
                                style = TextStyle(
                                    fontSize = 12.sp,
                                    lineHeight = 16.8.sp,
                                    fontWeight = FontWeight(400),
                                    color = colorResource(R.color.solid_white_100_a95),
                                    letterSpacing = 0.24.sp,
                                )
                            )
                        }
                        // Learning chips use a nearly opaque light fill with dark text, which sets
                        // them apart from the speaking chips.
                        langs.learning.forEach { lang ->
                            Text(
                                text = lang.simpleDisplay,
                                modifier = Modifier
                                    .background(colorResource(R.color.solid_white_85).copy(alpha = 0.95f), CircleShape)
                                    .padding(horizontal = 10.dp, vertical = 5.dp),
                                style = TextStyle(
                                    fontSize = 12.sp,
                                    lineHeight = 16.8.sp,
                                    fontWeight = FontWeight(400),
                                    color = Color.Black.copy(alpha = 0.9f),
                                    letterSpacing = 0.24.sp,
                                )
                            )
                        }
                    }
                }
            }

            // A minimum height of 28dp matches two lines of 14sp line height at default font
            // scale. This keeps the block's size steady when bio is null or short, and longer text
            // is cut at two lines with an ellipsis.
            Text(
                bio.orEmpty(),
                modifier = Modifier.requiredSizeIn(minHeight = 28.dp),
                style = TextStyle(
                    color = colorResource(R.color.solid_white_85),
                    fontSize = 10.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.3.sp,
                    lineHeight = 14.sp
                ),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Runs on every tap anywhere on the profile card.
 */
private fun onEditProfileClick() {
    // Sends the event name to the analytics call before navigating, so the event is logged even
    // though the screen then changes.
    AnalyticsTracker.logEvent("meetNearbyEditProfileClick")
    // Calls the router after logging, so navigation is the last step of the handler.
    Router.toUserProfileSetting()
}

/**
 * Holds no list data of its own. Everything comes from parameters, and every action is reported
 * back through the onRequest callbacks.
 */
@Composable
fun NearbyScreen(
    visible: Boolean,
    users: List<UserSummary>,
    loadState: LoadState = LoadState.NONE,
    sortMode: SortMode = SortMode.NONE,
    filters: Set<String> = emptySet(),
    tags: Set<String> = emptySet(),
    refreshing: Boolean = false,
    query: String? = null,
    currentUser: UserSummary? = null,
    hasMore: Boolean = false,
    error: String? = null,
    onRequestGrantLocPermission: () -> Unit,
    onRequestLoadMore: () -> Unit,
    onRequestToMeetTab: () -> Unit,
    onRequestSendLike: (user: UserSummary) -> Unit,
    onRequestToChat: (user: UserSummary) -> Unit,
    onRequestRefresh: () -> Unit,
    pageIndex: Int = Int.MIN_VALUE,
) {
    // The indicator follows the refreshing argument; a pull past the threshold calls
    // onRequestRefresh. refreshingOffset sets the indicator to rest 130dp down while refreshing.
    val pullRefreshState =
        rememberPullRefreshState(refreshing, onRefresh = onRequestRefresh, refreshingOffset = 130.dp)
    // Both states are created outside AnimatedVisibility, which removes its content after fading
    // out. As a result, the scroll position and pull state are kept while the screen is hidden.
    val scrollState = rememberLazyGridState()
    // The check reruns only when users is unequal to the previous list, not on every
    // recomposition.
    val isEmpty = remember(users) { users.isEmpty() }

    // Because content is removed after fade-out, state remembered inside restarts each time
    // visible turns true again. This includes dragged and the effect below.
    AnimatedVisibility(
        visible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // The Unit key means the effect runs once per entry into composition, which here is each
        // time the screen becomes visible.
        LaunchedEffect(Unit) {
            NearbyTabViewTracker()
        }
        // dragged is remembered state written by the gesture lambda and read through the dragged
        // lambda, never during composition, so changing it never triggers recomposition; NearbyContent
        // sees the latest value only when it calls the lambda, for example inside a click handler.
        var dragged by remember { mutableStateOf(false) }
        // Modifiers apply outside-in. The pull-refresh handler wraps the whole area, the window
        // background is drawn behind the content, and pointer input watches every touch inside.
        BoxWithConstraints(
            Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState)
                .background(colorResource(R.color.window_bg))
                .pointerInput(Unit) {
                    // Records whether the current touch gesture has moved
                    awaitEachGesture {
                        // The Initial pass runs before children, and requireUnconsumed = false
                        // accepts a down that a child may consume. Together they let every gesture
                        // start here, even on grid items.
                        awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
                        // The flag is reset at each new gesture, so a scroll from an earlier touch
                        // does not mark a later plain tap as a drag.
                        dragged = false
                        do {
                            // Reading in the Initial pass without consuming leaves events intact,
                            // so the grid still scrolls and children still get their clicks.
                            val event = awaitPointerEvent(PointerEventPass.Initial)
                            // Any move of any pointer, even one pixel, marks the gesture as
                            // dragged.
                            if (event.changes.any { it.positionChanged() }) {
                                dragged = true
                            }
                        } while (event.changes.any { it.pressed })
                    }
                }
                .clickModifier {},
        ) {
            // dragged goes in as a lambda, so NearbyContent reads the current value when it calls
            // it, not the value from its last composition.
            NearbyContent(
                scrollState = scrollState,
                isEmpty = isEmpty,
                query = query,
                users = users,
                currentUser = currentUser,
                filters = filters,
                tags = tags,
                hasMore = hasMore,
                onRequestSendLike = onRequestSendLike,
                onRequestToChat = onRequestToChat,
                error = error,
                loadState = loadState,
                onRequestToMeetTab = onRequestToMeetTab,
                onRequestRefresh = onRequestRefresh,
                sortMode = sortMode,
                onRequestGrantLocPermission = onRequestGrantLocPermission,
                refreshing = refreshing,
                pullRefreshState = pullRefreshState,
                onRequestLoadMore = onRequestLoadMore,
                pageIndex = pageIndex,
                dragged = { dragged }
            )


        }
    }
}
