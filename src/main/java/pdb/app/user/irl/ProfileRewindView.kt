/*
 * Shows a rounded sheet with a title and a two-column grid of profile cards, built in Compose and
 * hosted in an Android View, so View code sets the data and receives taps. The host assigns
 * `state`, and Content reads it on every recomposition. Each card shows a story cover, an optional
 * type label, an optional compatibility ring, and either a like button or a rewinds icon,
 * depending on `state.unlocked`. A like tap writes the id into `state.likedIds` before it calls
 * back, so the tint changes at once. While locked, an unlock button sits over the bottom edge,
 * slides down during scrolling and returns after scrolling stops.
 */
package pdb.app.user.irl

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.compose.WrapperComposeView
import pdb.app.wording.R.string
import coil.compose.AsyncImage
import unnamed.BlurWithBox
import unnamed.BottomSheetDecor
import unnamed.ProfileFeed
import unnamed.ProfileRewindLambdas
import unnamed.RewindState

class ProfileRewindView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : WrapperComposeView(context, attrs, defStyleAttr) {

    /**
     * Called with the tapped card's feed, whether the grid is locked or unlocked. It is null-safe
     * called, so leaving it null makes taps do nothing.
     */
    var onProfileClick: ((ProfileFeed) -> Unit)? = null
    /**
     * Called only when the grid is unlocked and the feed was neither reacted to nor liked in this
     * view before. It runs after `state.likedIds` already holds the id.
     */
    var onProfileLikeClick: ((ProfileFeed) -> Unit)? = null
    /**
     * Called from the unlock button, which exists only while `state.unlocked` is false. Nothing
     * here sets `unlocked`, so the button stays until the host assigns a new state.
     */
    var onUnlockClick: (() -> Unit)? = null

    /**
     * Backed by Compose snapshot state, so replacing the whole value, from the host or from the
     * like handler, recomposes every part of Content that reads it. Update it with a new object,
     * such as a `copy`, rather than mutating its contents.
     */
    var state by mutableStateOf(RewindState())

    @Composable
    override fun Content() {
        // The root clips only the two top corners to 16dp and fills them with the content
        // background. This gives the sheet look, and later children draw inside that clip.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(colorResource(R.color.content_bg)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Placed first in the root Box, so whatever the shared lambda draws sits beneath the
            // sheet content and the unlock overlay.
            BoxWithConstraints(content = ProfileRewindLambdas.maskLambda)
            // Hoisted above the grid so that the unlock overlay further down can read
            // `isScrollInProgress` from the same state the grid scrolls.
            val listState = rememberLazyGridState()
            BottomSheetDecor(
                modifier = Modifier.fillMaxSize(),
                color = Color.Transparent,
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    text = stringResource(string.irl_skip_history_title),
                    style = TextStyle(
                        fontSize = 16.sp,
                        lineHeight = 22.4.sp,
                        fontWeight = FontWeight(600),
                        color = colorResource(R.color.gray_01),
                        textAlign = TextAlign.Center,
                        letterSpacing = 0.48.sp,
                    )
                )
                // The interop connection passes the grid's nested-scroll deltas to a View-based
                // nested scrolling parent, so an enclosing View sheet can react to drags that
                // start inside the grid.
                LazyVerticalGrid(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .nestedScroll(rememberNestedScrollInteropConnection()),
                    state = listState,
                    columns = GridCells.Fixed(2),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // With two fixed columns, a span of 2 makes this header item take a full row,
                    // above the profile cards.
                    item(span = {
                        GridItemSpan(2)
                    }, content = ProfileRewindLambdas.rewindItemLambda)
                    // No key is given, so cards are tracked by position. Each entry of
                    // `state.items` becomes one half-width cell.
                    items(state.items, itemContent = { data ->
                        BoxWithConstraints {
                            // The card width is the column width from BoxWithConstraints, and its
                            // height is 1.8 times that. For example, a 160dp column gives a 160 by
                            // 288dp card.
                            Box(
                                modifier = Modifier
                                    .size(width = maxWidth, height = maxWidth * 1.8f)
                                    .clip(RoundedCornerShape(16.dp))
                                    .clickable {
                                        // The clip comes before clickable, so the ripple stays
                                        // inside the 16dp rounded corners. The tap reports the
                                        // whole feed, not just its id.
                                        onProfileClick?.invoke(data)
                                    },
                                contentAlignment = Alignment.TopStart
                            ) {
                                // Uses the first story's preview picture as the cover. `first()`
                                // throws NoSuchElementException on an empty list, so every feed
                                // needs at least one story. The solid placeholder colour shows
                                // until loading finishes.
                                AsyncImage(
                                    modifier = Modifier.fillMaxWidth(),
                                    model = data.stories.first().story.preview.picURL,
                                    contentDescription = "storyCover",
                                    contentScale = ContentScale.Crop,
                                    placeholder = ColorPainter(colorResource(R.color.common_placeholder_color)),
                                )
                                // An 80dp gradient from transparent to 70% black along the card's
                                // bottom edge. It darkens the area where the white label and ring
                                // are drawn.
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(80.dp)
                                        .align(Alignment.BottomCenter)
                                        .background(
                                            Brush.verticalGradient(
                                                listOf(
                                                    Color.Transparent,
                                                    Color.Black.copy(alpha = 0.7f)
                                                )
                                            )
                                        )
                                )
                                // The bottom row is padded 12dp from the card edges. The text
                                // column gets `weight(1f)`, so it takes whatever width is left
                                // after the fixed 48dp action button at the end.
                                Row(
                                    modifier = Modifier
                                        .align(Alignment.BottomCenter)
                                        .fillMaxWidth()
                                        .padding(12.dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    Column(
                                        modifier = Modifier
                                            .weight(1f)
                                            .align(Alignment.CenterVertically),
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        // The label is emitted only when `mbti()` returns
                                        // non-null. Otherwise the column starts directly with the
                                        // compatibility row, or stays empty.
                                        data.author.mbti()?.let {
                                            Text(
                                                text = it,
                                                style = TextStyle(
                                                    color = Color.White,
                                                    fontSize = 20.sp,
                                                    lineHeight = 28.sp,
                                                    fontWeight = FontWeight(600),
                                                    textAlign = TextAlign.Center,
                                                    letterSpacing = 0.4.sp,
                                                )
                                            )
                                        }
                                        // Both the relation and its chemistry value may be null.
                                        // Either case skips the whole ring and percentage row.
                                        val compatibility = data.author.compatibilityRelation()
                                            ?.chemistryValue
                                        if (compatibility != null) {
                                            Row(
                                                verticalAlignment = Alignment.Top,
                                                horizontalArrangement = Arrangement.Start,
                                            ) {
                                                // The same two colours form the gradient for both
                                                // the faint full circle and the progress arc, so the
                                                // two strokes match.
                                                val gradientColors = listOf(
                                                    colorResource(R.color.viva_bright_pink),
                                                    colorResource(R.color.solid_viva_brightyellow),
                                                )
                                                // CompositionLocals can only be read during
                                                // composition, so the 2dp stroke is converted to
                                                // pixels here and captured by the draw lambda. At
                                                // density 3.0 this gives 6px.
                                                val borderStrokePx =
                                                    with(LocalDensity.current) {
                                                        2.dp.toPx()
                                                    }
                                                // A 24dp square whose drawBehind paints the ring
                                                // under the heart icon. Both shapes fill the same
                                                // square bounds, so the arc lies exactly over the
                                                // track.
                                                Box(
                                                    modifier = Modifier
                                                        .size(24.dp)
                                                        .align(Alignment.CenterVertically)
                                                        .drawBehind {
                                                            // The full circle at 20% alpha acts as the track, so
                                                            // the unfilled part of the ring still shows faintly.
                                                            drawCircle(
                                                                brush = Brush.linearGradient(
                                                                    colors = gradientColors
                                                                ),
                                                                alpha = 0.2f, // 透明度 20%
                                                                style = Stroke(
                                                                    width = borderStrokePx,
                                                                )
                                                            )

                                                            // The sweep treats the value as a percentage of a
                                                            // full turn, starting at 12 o'clock (-90°) and going
                                                            // clockwise. A value of 75 gives 360 × 0.75 = 270°,
                                                            // ending at 9 o'clock. Round caps soften both ends
                                                            // of the arc.
                                                            drawArc(
                                                                brush = Brush.linearGradient(
                                                                    colors = gradientColors
                                                                ),
                                                                startAngle = -90f,
                                                                sweepAngle = (360 * (compatibility.toDouble() / 100)).toFloat(),
                                                                useCenter = false,
                                                                style = Stroke(
                                                                    width = borderStrokePx,
                                                                    cap = StrokeCap.Round,
                                                                    join = StrokeJoin.Round,
                                                                )
                                                            )
                                                        },
                                                    contentAlignment = Alignment.TopStart,
                                                ) {
                                                    // `Color.Unspecified` leaves the drawable's own
                                                    // colours untinted. The 12dp icon is centred inside
                                                    // the 24dp ring.
                                                    Icon(
                                                        modifier = Modifier
                                                            .size(12.dp)
                                                            .align(Alignment.Center),
                                                        painter = painterResource(R.drawable.ic_irl_heart_fill),
                                                        contentDescription = "",
                                                        tint = Color.Unspecified
                                                    )
                                                }
                                                // The 4dp start padding separates the percentage
                                                // text from the ring.
                                                Column(
                                                    modifier = Modifier
                                                        .align(Alignment.CenterVertically)
                                                        .padding(start = 4.dp),
                                                    verticalArrangement = Arrangement.Top,
                                                    horizontalAlignment = Alignment.Start
                                                ) {
                                                    // `toInt()` drops any fractional part before
                                                    // display, so the ring can show a fraction that the
                                                    // text omits.
                                                    Text(
                                                        text = "${compatibility.toInt()}%",
                                                        style = TextStyle(
                                                            color = colorResource(R.color.solid_viva_brightyellow),
                                                            fontSize = 14.sp,
                                                            lineHeight = 19.6.sp,
                                                            fontWeight = FontWeight(600),
                                                            letterSpacing = 0.42.sp,
                                                        )
                                                    )
                                                    // Kotlin's `uppercase()` uses the invariant locale,
                                                    // so the label's casing does not change with the
                                                    // device language.
                                                    Text(
                                                        text = stringResource(
                                                            string.default_compatibility_label
                                                        ).uppercase(),
                                                        style = TextStyle(
                                                            color = colorResource(R.color.solid_viva_darkgolden),
                                                            fontSize = 8.sp,
                                                            lineHeight = 11.2.sp,
                                                            fontWeight = FontWeight(400),
                                                            textAlign = TextAlign.Center,
                                                            letterSpacing = 0.24.sp,
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                    // A 48dp circle-clipped container at the row's end, centred
                                    // vertically against the text column. It holds either the like
                                    // button or the locked icon.
                                    BlurWithBox(
                                        modifier = Modifier
                                            .size(48.dp)
                                            .align(Alignment.CenterVertically),
                                        clip = CircleShape,
                                        sampleSize = 10f,
                                    ) {
                                        // The state read here means that flipping `unlocked` swaps
                                        // every card's icon on the next recomposition.
                                        if (state.unlocked) {
                                            Icon(
                                                modifier = Modifier
                                                    .size(48.dp)
                                                    .border(
                                                        width = 0.5.dp,
                                                        color = Color.White.copy(alpha = 0.9f),
                                                        shape = CircleShape,
                                                    )
                                                    .clickable {
                                                        // Guards against duplicates. A feed already reacted
                                                        // to on the server side, or already liked here,
                                                        // ignores further taps, so the callback fires at
                                                        // most once per id while `likedIds` keeps it.
                                                        if (!data.isReacted &&
                                                            !state.likedIds.contains(data.id)
                                                        ) {
                                                            // A fresh set is built, because replacing the state
                                                            // with a new object is what notifies Compose. Adding
                                                            // to the existing set in place would not trigger
                                                            // recomposition.
                                                            val newSet = state.likedIds
                                                                .toMutableSet()
                                                                .apply {
                                                                    add(data.id)
                                                                }
                                                            // Writes the optimistic like back through the
                                                            // snapshot-backed property, so the tint below turns
                                                            // yellow on the next frame, before the host reacts.
                                                            state = state.copy(likedIds = newSet)
                                                            // Called after the state update, so a handler that
                                                            // reads `state` already sees the id in `likedIds`.
                                                            onProfileLikeClick?.invoke(data)
                                                        }
                                                    }
                                                    .padding(12.dp),
                                                painter = painterResource(pdb.app.user.R.drawable.ic_profile_like),
                                                contentDescription = "like",
                                                tint = if (data.isReacted ||
                                                    state.likedIds.contains(data.id)
                                                ) {
                                                    // Yellow marks a liked card, from either the feed's
                                                    // own `isReacted` flag or a local like. The two
                                                    // sources are combined with OR, so either one is
                                                    // enough.
                                                    colorResource(R.color.solid_viva_brightyellow)
                                                } else {
                                                    Color.White
                                                },
                                            )
                                        } else {
                                            // In locked mode the icon has no clickable, so taps on
                                            // it fall through to the card and call onProfileClick.
                                            // The border is drawn before the 12dp padding, leaving
                                            // a 24dp icon inside the 48dp ring.
                                            Icon(
                                                modifier = Modifier
                                                    .size(48.dp)
                                                    .border(
                                                        width = 0.5.dp,
                                                        color = Color.White.copy(alpha = 0.9f),
                                                        shape = CircleShape,
                                                    )
                                                    .padding(12.dp),
                                                painter = painterResource(R.drawable.ic_rewinds),
                                                contentDescription = "rewinds",
                                                tint = Color.White
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    })
                    // A full-width trailing item after the last row of cards. It adds content at
                    // the end of the list, beneath the area the unlock overlay covers.
                    item(span = {
                        GridItemSpan(2)
                    }, content = ProfileRewindLambdas.spacerItemLambda)
                }
            }
            // The overlay exists only while locked. Because `scrollFlag` is remembered inside this
            // branch, it restarts at 0 each time the branch re-enters.
            if (!state.unlocked) {
                // Has three values: 0 means never scrolled, so the overlay rests. 1 means
                // scrolling, so it hides. -1 means scrolling just ended, so it returns after a
                // delay.
                var scrollFlag by remember { mutableIntStateOf(0) }
                // When the flag is 1, the target is 180dp with no delay. When it is 0 or -1, the
                // target is 0; for -1 the move waits 450ms and then takes 300ms, so the button
                // reappears about 0.75s after scrolling stops.
                val composeOffset by animateFloatAsState(
                    targetValue = if (scrollFlag > 0) 180f else 0f,
                    label = "FloatOffset",
                    animationSpec = tween(
                        durationMillis = 300,
                        delayMillis = if (scrollFlag < 0) 450 else 0,
                    )
                )
                // This block stays in composition only while a scroll is running. When the flag
                // flips, it enters or leaves, and the effect's lifecycle follows.
                if (listState.isScrollInProgress) {
                    // With key `Unit`, the effect is created once on entering this branch and kept
                    // across recompositions while scrolling. It is disposed only when scrolling
                    // stops or the whole locked branch leaves.
                    DisposableEffect(Unit) {
                        onDispose {
                            // Disposal marks the scroll as ended, which selects the delayed return
                            // to offset 0.
                            scrollFlag = -1
                        }
                    }
                    // Set on every recomposition while scrolling. It drives the target to 180dp,
                    // so the overlay slides down.
                    scrollFlag = 1
                }
                // A positive y offset moves the overlay down, so 180dp pushes most of it below the
                // sheet. The transparent-to-background gradient fades the grid under the button
                // when it is showing.
                Box(
                    modifier = Modifier
                        .offset(
                            x = 0.dp,
                            y = composeOffset.dp
                        )
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    colorResource(R.color.content_bg)
                                )
                            )
                        )
                        .padding(
                            horizontal = 24.dp,
                            vertical = 32.dp,
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Clickable comes before the padding, so the whole pill, including its 24dp
                    // and 13dp insets, accepts taps. The text colour matches the sheet background,
                    // which contrasts against the green pill.
                    Text(
                        text = stringResource(string.irl_rewind_unlock_all),
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = colorResource(R.color.pbdgreen_04),
                                shape = CircleShape
                            )
                            .clickable { onUnlockClick?.invoke() }
                            .padding(
                                horizontal = 24.dp,
                                vertical = 13.dp
                            ),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 16.sp,
                            lineHeight = 22.4.sp,
                            fontWeight = FontWeight(600),
                            color = colorResource(R.color.content_bg),
                            textAlign = TextAlign.Center,
                            letterSpacing = 0.48.sp,
                        )
                    )
                }
            }
        }
    }
}
