/*
 * Shows the comments on reactions one per page in a horizontal pager, with the related profile, a
 * page-dot indicator, a more menu and an optional comment input. ReactionCommentList owns the
 * screen layout and the menu visibility, and hands the list down to CommentPager. CommentPager
 * draws each reaction with CommentDetail, the profile with RelatedProfile and the dots with
 * Indicator. Data flows down only as parameters, and user actions and paging events go back up
 * through callbacks, such as onRequestLoad when the last page is reached and onPagerSelected when
 * a loaded page becomes current. CommentPager keeps the font size each comment settled on, keyed
 * by reaction id, so a revisited page does not search again from 32sp.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.repo.profile.ProfileCard
import pdb.app.repo.profile.reaction.BasicProfile
import pdb.app.repo.profile.reaction.ProfileUserReaction
import kotlin.math.abs

/**
 * Draws a 72dp cropped cover on the left and a title over an optional subtitle on the right, both
 * centered vertically against each other.
 */
@Composable
fun RelatedProfile(
    modifier: Modifier = Modifier,
    cover: Any,
    title: String,
    subtitle: String?,
) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.Top,
) {

    // cover goes to Coil as the model, so it may be a URL or a drawable resource id, as
    // CommentPager passes. While the image loads or if it fails, the default profile image is
    // shown.
    AsyncImage(
        model = cover,
        contentDescription = "",
        modifier = Modifier
            .size(72.dp)
            .align(Alignment.CenterVertically)
            .clip(RoundedCornerShape(8)),
        placeholder = painterResource(R.drawable.img_default_profile),
        error = painterResource(R.drawable.img_default_profile),
        contentScale = ContentScale.Crop,
    )

    // weight(1f) gives the text all the width left after the image and the 12dp gap, so a long
    // title wraps instead of pushing the image aside.
    Column(
        modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = TextStyle(
                color = Color(0xE5FFFFFF),
                fontSize = 16.sp,
                fontWeight = FontWeight(600),
                letterSpacing = 0.48.sp,
                lineHeight = 22.4.sp,
            )
        )
        // Only null hides this line. An empty string still lays out an empty line, plus the 4dp
        // spacing above it.
        if (subtitle != null) Text(
            text = subtitle,
            style = TextStyle(
                color = Color(0x99FFFFFF),
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.24.sp,
                lineHeight = 16.8.sp,
            )
        )
    }

}

/**
 * Shows the reaction icon with the author's name and avatar in one row, then the comment text
 * below them. The comment's font shrinks in 2sp steps from limit() until the text fits the
 * remaining space. The size that fits is reported through onTextSizeAccept, so the caller can hand
 * it back through limit next time.
 */
@Composable
fun CommentDetail(
    modifier: Modifier,
    reactionIconUrl: Any,
    limit: () -> Int = { 32 },
    comment: String,

    userName: String,
    userIconUrl: Any,

    onRequestToUser: () -> Unit,

    onTextSizeAccept: (Int) -> Unit,
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {

    Row(
        verticalAlignment = Alignment.Top,
    ) {
        AsyncImage(
            model = reactionIconUrl,
            contentDescription = "",
            modifier = Modifier.size(72.dp),
        )
        // The spacer and the name box each take half of the width left after both icons. The name,
        // aligned to the end of its box, therefore sits next to the avatar and is cut with an
        // ellipsis once it is wider than that half.
        Spacer(modifier = Modifier.weight(1f))
        Box(modifier = Modifier.weight(1f).align(Alignment.CenterVertically), contentAlignment = Alignment.TopStart) {
            // Tapping the name and tapping the avatar both call onRequestToUser.
            Text(
                text = userName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.align(Alignment.TopEnd).padding(end = 6.dp).onClick(onRequestToUser),
                style = TextStyle(
                    color = Color(0x99FFFFFF),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.48.sp,
                    lineHeight = 22.4.sp,
                )
            )
        }
        // A missing or failing avatar shows the default avatar drawable, clipped to a circle like
        // a loaded one.
        AsyncImage(
            model = userIconUrl,
            contentDescription = "",
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .align(Alignment.CenterVertically)
                .onClick(onRequestToUser),
            placeholder = painterResource(R.drawable.ic_default_avatar_none),
            error = painterResource(R.drawable.ic_default_avatar_none),
            contentScale = ContentScale.Crop,
        )
    }

    // The state is keyed on the limit lambda instance, so a new lambda restarts the search from
    // limit(). That value is either the cached accepted size or 32.
    var textSize by remember(limit) { mutableIntStateOf(limit()) }
    // Font size changes animate. The layouts produced at in-between sizes are ignored below,
    // because their font size differs from textSize.
    val animatedSize by animateIntAsState(textSize, label = "")
    // fillMaxSize bounds the text to the space under the header row, and that bound is what lets
    // hasVisualOverflow report a comment that does not fit.
    Text(
        text = comment,
        modifier = Modifier.fillMaxSize(),
        // shrink the font until the comment fits, but not below 10sp
        onTextLayout = {
            if (it.layoutInput.style.fontSize != textSize.sp) {
                // Laid out at an intermediate animated size; wait for the layout at the target size.
            } else if (it.hasVisualOverflow) {
                // Example: a long comment laid out at 32sp overflows, so the target becomes 30,
                // then 28, and so on until a layout fits. At 10 the value stays 10 and the state
                // does not change, so a comment that still overflows is never reported as
                // accepted.
                textSize = (textSize - 2).coerceAtLeast(10)
            } else {
                // Reports the size that fits. Only layouts measured at the target size reach here.
                onTextSizeAccept(textSize)
            }
        },
        style = TextStyle(
            color = Color(0xE5FFFFFF),
            fontSize = animatedSize.sp,
            fontWeight = FontWeight(400),
        )
    )

}

/**
 * Lays out the pager of reactions, with the related profile and the page dots below it, inside the
 * caller's column. The page count is read from onRequestLoadCount each time rather than fixed, so
 * pages appear as the list grows.
 */
@Composable
fun ColumnScope.CommentPager(
    modifier: Modifier,

    reactionCommentList: List<ProfileUserReaction>,
    initialIndex: Int,
    onRequestLoadCount: () -> Int = { reactionCommentList.size },
    profileCard: ProfileCard?,
    profile: BasicProfile?,

    onRequestLoad: (Int) -> Unit,
    onPagerSelected: (ProfileUserReaction) -> Unit,

    ) {
    // The page count is a lambda read by the pager state, so it follows the list size without
    // recreating the state. initialPage only matters when the state is first remembered.
    val pagerState = rememberPagerState(
        initialPage = initialIndex,
        initialPageOffsetFraction = 0f,
        pageCount = { onRequestLoadCount() },
    )
    // accepted comment text size per reaction id
    val comment = remember { mutableMapOf<String, Int>() }
    // The size map is a plain map inside remember, so writing to it does not trigger
    // recomposition. Its values are read only through limit, when a page is composed again.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
    ) { index ->
        val reaction = reactionCommentList.getOrNull(index) ?: return@HorizontalPager run {
            // An index the list does not cover yet shows a loading indicator. Its retry asks for a
            // load at the current page.
            Box(
                modifier = Modifier.fillMaxSize(),
                content = {
                    LoadStateLayout(
                        modifier = Modifier.align(Alignment.Center),
                        state = LoadState.LOADING,
                        onRetry = { onRequestLoad(pagerState.currentPage) },
                    )
                },
            )
        }
        // limit returns the size accepted earlier for this reaction, or 32 the first time the
        // reaction is shown. A missing user gives an empty name and the default avatar resource.
        CommentDetail(
            modifier = Modifier.fillMaxSize().padding(start = 32.dp, top = 56.dp, end = 32.dp),
            reactionIconUrl = reaction.profileReaction.image.picURL,
            limit = { comment[reaction.id] ?: 32 },
            comment = reaction.comment,
            userName = reaction.user.takeUnless { it == null }?.name() ?: "",
            userIconUrl = reaction.user.takeUnless { it == null }?.coverUrl() ?: R.drawable.ic_default_avatar_none,

            onRequestToUser = {
                reaction.user?.id?.run {
                    // This runs only when the reaction has a user with a non-null id. The trailing
                    // Unit makes the run block yield Unit.
                    Router.toUser(this)
                    Unit
                }
            },

            onTextSizeAccept = {
                comment[reaction.id] = it
            },
        )
    }

    // Each field of profile takes precedence over profileCard on its own, so a profile with a null
    // title still falls back to the card's title.
    val cover = profile?.cover ?: R.drawable.img_default_profile
    val title = profile?.title ?: profileCard?.title() ?: ""
    // Both fallbacks end in an empty string, so subtitle is never null here and RelatedProfile
    // always lays out the subtitle line.
    val subtitle = profile?.subtitle ?: profileCard?.desc(LocalContext.current) ?: ""
    RelatedProfile(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 16.dp),
        cover = cover,
        title = title,
        subtitle = subtitle,
    )

    // currentPage and pageCount are snapshot reads of the pager state, so the indicator recomposes
    // when the page settles or the list grows.
    Indicator(
        modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 16.dp, bottom = 32.dp),
        initialIndex = pagerState.currentPage,
        count = pagerState.pageCount,
    )

    // load requesting & pager switch
    LaunchedEffect(pagerState.currentPage, pagerState.pageCount) {
        // request for more data
        if (pagerState.currentPage >= pagerState.pageCount - 1) {
            // This also runs when the list is empty, since page 0 is at least -1. If a load makes
            // the list longer, the new page count restarts this effect, and it asks again only if
            // the user is still on the last page.
            onRequestLoad(pagerState.currentPage)

        }

        // report the reaction of the current page
        val current = reactionCommentList.getOrNull(pagerState.currentPage) ?: return@LaunchedEffect
        // The effect restarts when only the page count changes, so the same reaction can be
        // reported more than once.
        onPagerSelected(current)
    }
}

/**
 * Draws at most five dots for count pages. The current page's dot is 8dp and fully white. The
 * other dots shrink to 6dp and then 4dp the farther they are from it, and are half transparent.
 */
@Composable
fun Indicator(
    modifier: Modifier,
    initialIndex: Int,
    count: Int,
) {
    // These are dot diameters by distance from the current dot. The distance is at most 4, because
    // both positions lie in 0 until 5.
    val sizepx = remember { arrayOf(8.dp, 6.dp, 4.dp, 4.dp, 4.dp) }
    // With no pages, no dots are drawn.
    val size = remember(count) { count.coerceAtMost(5) }
    // dot of the current page; it stays in the middle while pages remain on both sides
    val index = remember(initialIndex, count) {
        // Pages after the current one. Examples with 10 pages: page 1 gives dot 1. Page 5 has 4
        // pages after it and 5 before, so it gives the middle dot 2. Page 8 has 1 page after it,
        // so it gives 5 - 1 - 1 = 3. Page 9 gives 4.
        val rightCount = count - (initialIndex + 1)
        if (rightCount > 2 && initialIndex > 2) {
            2
        } else when {
            // The first three pages map to dots of the same index.
            initialIndex < 3 -> initialIndex
            // Near the end, the dot is counted back from the last dot, so the final page always
            // lights the last dot. With 4 pages, page 3 gives 4 - 1 - 0 = 3.
            rightCount < 5 -> size - 1 - rightCount
            else -> initialIndex % 5
        }
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        repeat(size) { idx ->
            Box(
                modifier = Modifier
                    .size(sizepx[abs(idx - index)])
                    .align(Alignment.CenterVertically)
                    .clip(CircleShape)
                    .background(if (idx == index) Color.White else Color.White.copy(alpha = 0.5f)),
            )
        }
    }
}

/**
 * Stacks the top bar, the comment pager and the animated input in a column. A scrim and a menu
 * popup are drawn over them in the enclosing box. The menu offers Delete while showInput is true,
 * and Report and Block otherwise.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReactionCommentList(
    modifier: Modifier,
    reactionCommentList: List<ProfileUserReaction>,
    initialIndex: Int,
    loadState: LoadState,

    profileCard: ProfileCard?,
    profile: BasicProfile?,

    showInput: Boolean,

    onRequestFinish: () -> Unit,

    onRequestComment: (String) -> Unit,
    onRequestLoad: (Int) -> Unit,
    onPagerSelected: (ProfileUserReaction) -> Unit,

    onRequestReport: () -> Unit,
    onRequestBlock: () -> Unit,
    onRequestDeleteCurrent: () -> Unit,
) {
    // Becomes true on a tap on the more icon, and false again on a tap on the scrim or on any menu
    // item.
    var popupVisible by remember { mutableStateOf(false) }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {

        // The pager takes all the height left after the top bar and the input row, so showing or
        // hiding the input resizes the pages.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AppTopBar(
                title = {},
                navigationIcon = {
                    TopBarNavBack(
                        Modifier
                            .onClick(onRequestFinish)
                            .align(Alignment.CenterStart)
                            .requiredSizeIn(minWidth = 44.dp, minHeight = 44.dp),
                        Color.White,
                    )
                },
                actions = {
                    Box(
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .align(Alignment.CenterEnd)
                            .onClick { popupVisible = true },
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_more),
                            contentDescription = "",
                            modifier = Modifier.size(24.dp),
                            contentScale = ContentScale.FillBounds,
                            colorFilter = ColorFilter.tint(Color.White),
                        )
                    }
                },
            )

            // The same list is passed both as data and through the count lambda, so the pager's
            // page count equals the list size.
            CommentPager(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                reactionCommentList = reactionCommentList,
                initialIndex = initialIndex,
                onRequestLoadCount = { reactionCommentList.size },
                profileCard = profileCard,
                profile = profile,
                onRequestLoad = onRequestLoad,
                onPagerSelected = { onPagerSelected(it) },
            )

            //input for comment
            AnimatedVisibility(
                visible = showInput,
            ) {

                // navigationBarsPadding keeps the input above the system navigation bar.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    modifier = Modifier
                        .navigationBarsPadding()
                        .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
                ) {

                    //comment box
                    val state = remember { mutableStateOf(TextFieldValue("")) }
                    val keyboard = LocalSoftwareKeyboardController.current
                    val scope = rememberCoroutineScope()
                    // The text lives in remembered state local to this row, so it is lost when
                    // showInput turns false and the row leaves composition. The field is raised
                    // 4dp while the keyboard is open.
                    TextField(
                        value = state.value,
                        onValueChange = {
                            if (it.text.length < 280) {
                                // An edit that would make the text 280 characters or longer is
                                // dropped, so the text holds at most 279. A paste that goes past
                                // the limit is rejected whole rather than cut.
                                state.value = it
                            }
                        },
                        modifier = Modifier
                            .offset(y = (if (WindowInsets.isImeVisible) -4 else 0).dp)
                            .defaultMinSize(minHeight = 36.dp)
                            .weight(1f),
                        textStyle = TextStyle(
                            color = Color(0xFFFFFFFF),
                            fontSize = 16.sp,
                            fontWeight = FontWeight(400),
                            letterSpacing = 0.48.sp,
                            lineHeight = 22.4.sp,
                        ),
                        placeholder = {},
                        shape = RoundedCornerShape(18.dp),
                        colors = TextFieldDefaults.colors(
                            cursorColor = colorResource(R.color.pbdgreen_04),
                            disabledContainerColor = colorResource(R.color.window_bg),
                            focusedContainerColor = Color(0x26FFFFFF),
                            unfocusedContainerColor = Color(0x26FFFFFF),
                            errorContainerColor = Color(0x26FFFFFF),
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                        ),
                        keyboardOptions = KeyboardOptions(
                            autoCorrect = false,
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done,
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {

                            }
                        ),
                        maxLines = 3,
                    )

                    // Send is shown only while the keyboard is visible, so a comment can be sent
                    // only with the keyboard open.
                    AnimatedVisibility(
                        visible = WindowInsets.isImeVisible,
                        modifier = Modifier.align(Alignment.Bottom).padding(bottom = 4.dp),
                    ) {
                        Text(
                            text = "Send",
                            color = Color.White,
                            modifier = Modifier.onClick {
                                // The keyboard is hidden before the text goes to onRequestComment,
                                // and the field is cleared afterwards. An empty field is sent as
                                // an empty string.
                                scope.launch {
                                    keyboard?.hide()
                                    onRequestComment(state.value.text)
                                    state.value = TextFieldValue("")
                                }
                            },
                        )
                    }

                }
            }

        }

        // The scrim and the menu fade in and out together. The Popup opens its own window from the
        // top-end corner, offset by dpToPxRounded(-20) across and by dpToPxRounded(56) plus the
        // status bar height down.
        AnimatedVisibility(
            visible = popupVisible,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // A scrim that closes the menu when tapped.
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0x73000000))
                    .onClick { popupVisible = false },
            )

            // The menu popup at the top-end corner, below the top bar.
            Popup(
                alignment = Alignment.TopEnd,
                offset = IntOffset(dpToPxRounded(-20), dpToPxRounded(56) + Insets2.statusBarHeight()),
            ) {
                Column {
                    // The same flag that shows the comment input also chooses the menu: Delete
                    // when it is true, Report and Block when it is false.
                    if (showInput) {
                        Text(
                            text = "Delete",
                            color = Color.White,
                            modifier = Modifier.padding(16.dp).onClick {
                                // Each item closes the menu before calling its callback, so the
                                // scrim fades out whatever the callback then does.
                                popupVisible = false
                                onRequestDeleteCurrent()
                            },
                        )
                    } else {
                        Text(
                            text = "Report",
                            color = Color.White,
                            modifier = Modifier.padding(16.dp).onClick {
                                popupVisible = false
                                onRequestReport()
                            },
                        )
                        Text(
                            text = "Block",
                            color = Color.White,
                            modifier = Modifier.padding(16.dp).onClick {
                                popupVisible = false
                                onRequestBlock()
                            },
                        )
                    }
                }
            }
        }

    }
}
