/*
 * Draws the like, send and dislike buttons shown over a story, either as a vertical column at the
 * bottom end or as a horizontal row at the bottom centre, with onboarding guide text and progress
 * tip bubbles on top. Both layout composables read an ActionState for guide, pulse, send-highlight
 * and like-progress values, and turn them into ActionButton calls. They overlay a guide or a tip
 * bubble only while isInteractionIdle is true. ActionButton draws one circular button whose icon
 * can be replaced by a composable slot; the layouts use that slot to wrap the like icon in a
 * CircleProgressBorder view that sweeps whenever the state's progress key changes. The guide
 * composables pick wording per guide type from the onboarding config, fall back to string
 * resources, send a show event to the analytics tracker and animate their placement per type.
 */
package unnamed

import unnamed.AnalyticsTracker as Analytics
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import pdb.app.base.R
import pdb.app.common.UserContext
import pdb.app.compose.widgets.CircleProgressBorder
import pdb.app.wording.R as WordingR
import kotlinx.coroutines.delay
import unnamed.noRippleClickable as onTap

/**
 * Vertical layout: like on top, an optional send button in the middle and dislike at the bottom,
 * all aligned to the end edge inside a fixed 208dp column. Every click callback is passed straight
 * through to a button, bubble or guide, so anything that moves the guide or progress forward has
 * to arrive as a new ActionState from the caller.
 */
@Composable
fun VerticalBaseBottomActions(
    state: ActionState,
    isDisliked: Boolean,
    onDislikeClick: () -> Unit,
    onLikeClick: () -> Unit,
    onSendClick: () -> Unit,
    color: Color = colorResource(R.color.gray_03),
    likedColor: Color = colorResource(R.color.solid_viva_brightyellow),
    repliedColor: Color = colorResource(R.color.solid_viva_brightpurple),
    likeIcon: Int? = null,
    sendIcon: Int? = null,
    isSending: Boolean = false,
    onGotItClick: () -> Unit,
    likedBackgroundColor: Color? = null,
    dislikedBackgroundColor: Color? = null,
    isInteractionIdle: Boolean = false,
    onProgressGuideClick: () -> Unit
) {
    // Bottom padding grows from 48dp to 72dp when isDisliked is true. This lifts the column and
    // every tip anchored to this box by 24dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 0.dp,
                top = 0.dp,
                end = 24.dp,
                bottom = if (isDisliked) 72.dp else 48.dp
            )
    ) {
        // The 208dp height with 28dp spacing fixes where the column sits. The tip bubbles further
        // down use 216dp of bottom padding, which is more than 208dp, so they sit above the
        // column.
        Column(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .height(208.dp),
            verticalArrangement = Arrangement.spacedBy(28.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A single infinite transition drives both pulse values, so they stay in step with
            // each other.
            val infiniteTransition = rememberInfiniteTransition("action")
            // Oscillates from 1 to 1.2 over 500ms and back, forever. It is used as the like
            // button's scale only when shouldPulse and isInteractionIdle are both true; otherwise
            // the scale is 1.
            val liked by infiniteTransition.animateFloat(
                1f,
                1.2f,
                animationSpec = infiniteRepeatable(
                    tween(500, easing = EaseIn),
                    RepeatMode.Reverse,
                ),
                label = "likeScale"
            )
            // Runs the same curve from 1.2 down to 1, so dislike is largest when like is smallest.
            // At the start, like is 1.0 while dislike is 1.2.
            val disliked by infiniteTransition.animateFloat(
                1.2f,
                1f,
                animationSpec = infiniteRepeatable(
                    tween(500, easing = EaseIn),
                    RepeatMode.Reverse,
                ),
                label = "dislikeScale"
            )
            // Chooses what fills the like button. In the first branch the guide is showing with a
            // non-null type and a positive total, so the ring is drawn empty at progress 0. In the
            // second branch the fraction is in [0, 1) and the total is positive, so the ring shows
            // the real count, for example 2 of 5. Otherwise the value is null and ActionButton
            // draws its own tinted icon, so a fraction of 1 or more drops the ring.
            val likeContent: (@Composable BoxScope.() -> Unit)? =
                if (state.isGuideShown() && state.guideType() != null && state.progressTotal() > 0) {
                    {
                        Box(modifier = Modifier.fillMaxSize()) {
                            val ctx = LocalContext.current
                            // The view is created once each time this slot enters composition and
                            // is returned by the AndroidView factory. That way the same instance
                            // receives setProgress and the sweep effect.
                            val borderView = remember { CircleProgressBorder(ctx) }
                            AndroidView(factory = { borderView }, modifier = Modifier.fillMaxSize())
                            // Called in the composition body rather than in an AndroidView update
                            // block, so it runs on every recomposition of this slot.
                            borderView.setProgress(0, state.progressTotal(), ProgressBorderDefaults.progressStyle())
                            // The sweep restarts only when progressKey changes; while the key
                            // stays the same, the running effect is kept.
                            LaunchedEffect(state.progressKey()) {
                                ProgressBorderEffects.sweep(
                                    borderView
                                )
                            }
                            // Drawn untinted at 28dp over the ring. When likeIcon is null it falls
                            // back to ic_like_heart, not the ic_story_like used by the plain
                            // button.
                            Image(
                                painterResource(likeIcon ?: R.drawable.ic_like_heart),
                                "",
                                Modifier
                                    .size(28.dp)
                                    .align(Alignment.Center),
                                contentScale = ContentScale.FillBounds
                            )
                        }
                    }
                } else if (state.progressFraction() >= 0f && state.progressFraction() < 1f && state.progressTotal() > 0) {
                    {
                        Box(modifier = Modifier.fillMaxSize()) {
                            val ctx = LocalContext.current
                            val borderView = remember { CircleProgressBorder(ctx) }
                            AndroidView(factory = { borderView }, modifier = Modifier.fillMaxSize())
                            // Same as the guide branch, except the ring shows state.progress() out
                            // of progressTotal instead of 0.
                            borderView.setProgress(
                                state.progress(),
                                state.progressTotal(),
                                ProgressBorderDefaults.progressStyle()
                            )
                            LaunchedEffect(state.progressKey()) {
                                ProgressBorderEffects.sweep(
                                    borderView
                                )
                            }
                            Image(
                                painterResource(likeIcon ?: R.drawable.ic_like_heart),
                                "",
                                Modifier
                                    .size(28.dp)
                                    .align(Alignment.Center),
                                contentScale = ContentScale.FillBounds
                            )
                        }
                    }
                } else {
                    null
                }
            // Faded while a guide is shown for any type other than 0. This includes a null
            // guideType, because null != 0.
            ActionButton(
                Modifier.align(Alignment.End),
                likedColor,
                if (state.shouldPulse() && isInteractionIdle) liked else 1f,
                likeIcon ?: R.drawable.ic_story_like,
                52.dp,
                32.dp,
                onLikeClick,
                state.isGuideShown() && (state.guideType() != 0),
                likedBackgroundColor,
                icon = likeContent
            )
            // A new Animatable is created whenever isSendHighlighted flips. It starts at 0.8 when
            // highlighted, so the effect below has room to grow; when not highlighted it sits at 1
            // and never moves.
            val sendScale = remember(state.isSendHighlighted()) {
                Animatable(if (state.isSendHighlighted()) 0.8f else 1f)
            }
            // The pulse effect is composed only when progress is below 0 or at least 3. For
            // progress 0, 1 or 2 the send button below uses a fixed scale of 1 instead.
            if (state.progress() < 0 || state.progress() >= 3) {
                LaunchedEffect(state.isSendHighlighted()) {
                    if (state.isSendHighlighted()) {
                        // Eleven reversing passes of 1000ms each swing the scale between 0.8 and
                        // 1. Because the count is odd, the last pass ends on the target 1, about
                        // 11 seconds after the start.
                        sendScale.animateTo(
                            1f,
                            repeatable(11, tween(1000, easing = LinearEasing), RepeatMode.Reverse)
                        )
                    }
                }
            }
            // The send button exists only while isSending is true, and fades in and out as that
            // flag changes.
            androidx.compose.animation.AnimatedVisibility(
                visible = isSending,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Uses the same progress gate as the effect above, and a background blended from
                // the theme background and repliedColor at 0.6 alpha.
                ActionButton(
                    Modifier,
                    repliedColor,
                    if (state.progress() >= 0 && state.progress() < 3) 1f else sendScale.value,
                    sendIcon ?: R.drawable.ic_story_send,
                    42.dp,
                    23.dp,
                    onSendClick,
                    state.isGuideShown() && (state.guideType() != 1),
                    blend(ThemeLocals.colors.current.background(), repliedColor.copy(alpha = 0.6f))
                )
            }
            // Bottom button; it is faded while a guide is shown unless the guide type is 2, and it
            // takes its own background override.
            ActionButton(
                Modifier.align(Alignment.End), color, if (state.shouldPulse() && isInteractionIdle) disliked else 1f,
                R.drawable.ic_story_dislike, 52.dp, 32.dp,
                onClick = onDislikeClick,
                faded = state.isGuideShown() && (state.guideType() != 2),
                likedBackgroundColor = dislikedBackgroundColor
            )
        }
        // The guide takes priority over the progress tips, and the START and GOING tips exclude
        // each other.
        if (isInteractionIdle) {
            if (state.isGuideShown()) {
                // A null guide type shows nothing, even while isGuideShown is true.
                state.guideType()?.let { type ->
                    ActionGuide(
                        modifier = Modifier.align(Alignment.TopEnd),
                        type = type,
                        likedColor,
                        Color(0xFFBFBFBF),
                        repliedColor,
                        state.isFullScreen(),
                        onGotItClick = onGotItClick
                    )
                }
            } else if (state.progressStatus() == ProgressStatus.START) {
                // The tracking call sits inside remember, so the event is sent once each time this
                // branch enters composition, not on every recomposition.
                remember { "likeProgressTip1Show".also { Analytics.track(it) } }
                // Tapping anywhere on the bubble calls onProgressGuideClick.
                BubbleWrapper(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(bottom = 216.dp)
                        .onTap(onProgressGuideClick)
                ) {
                    // Text from the state wins; the resource string is used only when
                    // progressGuideText returns null.
                    Text(
                        text = state.progressGuideText()
                            ?: stringResource(WordingR.string.story_like_progress_guide_init),
                        modifier = Modifier.widthIn(150.dp, 200.dp),
                        style = TextStyle(
                            color = ThemeLocals.colors.current.surface(),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            letterSpacing = 0.42.sp,
                            lineHeight = 19.6.sp
                        )
                    )
                }
            } else if (state.progressStatus() == ProgressStatus.GOING) {
                // Same one-shot tracking as the START tip, under a separate event name.
                remember { "likeProgressTip2Show".also { Analytics.track(it) } }
                BubbleWrapper(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(bottom = 216.dp)
                        .onTap(onProgressGuideClick)
                ) {
                    Text(
                        text = state.progressGuideText()
                            ?: stringResource(WordingR.string.story_like_progress_guide_going),
                        modifier = Modifier.widthIn(150.dp, 200.dp),
                        style = TextStyle(
                            color = ThemeLocals.colors.current.surface(),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            letterSpacing = 0.42.sp,
                            lineHeight = 19.6.sp
                        )
                    )
                }
            }
        }
    }
}

/**
 * Horizontal layout of the same three buttons, ordered dislike, send, like from start to end in a
 * row centred at the bottom. It also gives the dislike and like buttons a brief alpha dip tied to
 * progressKey.
 */
@Composable
fun HorizontalBottomActions(
    state: ActionState,
    isDisliked: Boolean,
    onDislikeClick: () -> Unit,
    onLikeClick: () -> Unit,
    onSendClick: () -> Unit,
    color: Color = colorResource(R.color.gray_03),
    likedColor: Color = colorResource(R.color.solid_viva_brightyellow),
    repliedColor: Color = colorResource(R.color.solid_viva_brightpurple),
    likeIcon: Int? = null,
    sendIcon: Int? = null,
    isSending: Boolean = false,
    onGotItClick: () -> Unit,
    likedBackgroundColor: Color? = null,
    dislikedBackgroundColor: Color? = null,
    isInteractionIdle: Boolean = false,
    onProgressGuideClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // verticalAlignment Top keeps the two 52dp buttons level. The smaller send button centres
        // itself vertically through its own modifier.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    bottom = 24.dp,
                ),
            horizontalArrangement = Arrangement.spacedBy(32.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Same opposite-phase pulse pair as the vertical layout: like runs from 1 to 1.2 while
            // dislike runs from 1.2 to 1.
            val infiniteTransition = rememberInfiniteTransition("action")
            val liked by infiniteTransition.animateFloat(
                1f,
                1.2f,
                animationSpec = infiniteRepeatable(
                    tween(500, easing = EaseIn),
                    RepeatMode.Reverse
                ), label = "likeScale"
            )
            val disliked by infiniteTransition.animateFloat(
                1.2f,
                1f,
                animationSpec = infiniteRepeatable(
                    tween(500, easing = EaseIn),
                    RepeatMode.Reverse
                ), label = "dislikeScale"
            )
            // Keyed on the state object, so a new ActionState instance gets a fresh Animatable at
            // alpha 1.
            val highlightAlpha = remember(state) { Animatable(1f) }
            // This alpha is applied outside ActionButton's own fade alpha, so the two multiply.
            // For example, 0.6 times 1 gives 0.6 during the dip.
            ActionButton(
                Modifier.alpha(highlightAlpha.value),
                color, if (state.shouldPulse() && isInteractionIdle) disliked else 1f,
                R.drawable.ic_story_dislike, 52.dp, 32.dp,
                onClick = onDislikeClick,
                faded = state.isGuideShown() && (state.guideType() != 2),
                likedBackgroundColor = dislikedBackgroundColor
            )
            // Same highlight setup as the vertical layout: the scale starts at 0.8 only when the
            // send button is highlighted.
            val sendScale = remember(state.isSendHighlighted()) {
                Animatable(initialValue = if (state.isSendHighlighted()) 0.8f else 1f)
            }
            // Same progress gate: for progress 0 to 2 the effect is not composed and the send
            // scale stays at 1.
            if (state.progress() < 0 || state.progress() >= 3) {
                LaunchedEffect(state.isSendHighlighted()) {
                    if (state.isSendHighlighted()) {
                        sendScale.animateTo(
                            1f,
                            repeatable(
                                11,
                                tween(1000, easing = LinearEasing),
                                RepeatMode.Reverse
                            )
                        )
                    }
                }
            }
            androidx.compose.animation.AnimatedVisibility(
                visible = isSending,
                modifier = Modifier.align(Alignment.CenterVertically),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                ActionButton(
                    Modifier,
                    repliedColor, if (state.progress() >= 0 && state.progress() < 3) 1f else sendScale.value,
                    sendIcon ?: R.drawable.ic_story_send, 42.dp, 23.dp,
                    onSendClick,
                    faded = state.isGuideShown() && (state.guideType() != 1),
                    likedBackgroundColor = blend(
                        ThemeLocals.colors.current.background(),
                        repliedColor.copy(alpha = 0.6f)
                    )
                )
            }
            // Built after the dislike and send buttons, using the same two-branch rule as the
            // vertical layout: an empty ring while a guide is shown, the real progress while the
            // fraction is in [0, 1).
            val likeContent: (@Composable BoxScope.() -> Unit)? =
                if (state.isGuideShown() && state.guideType() != null && state.progressTotal() > 0) {
                    {
                        Box(modifier = Modifier.fillMaxSize()) {
                            val ctx = LocalContext.current
                            val borderView = remember { CircleProgressBorder(ctx) }
                            AndroidView(
                                factory = { borderView },
                                modifier = Modifier.fillMaxSize()
                            )
                            // Zero progress keeps the ring empty while the guide is up, whatever
                            // the real count is.
                            borderView.setProgress(0, state.progressTotal(), ProgressBorderDefaults.progressStyle())
                            LaunchedEffect(state.progressKey()) {
                                ProgressBorderEffects.sweep(
                                    borderView
                                )
                            }
                            Image(
                                painterResource(likeIcon ?: R.drawable.ic_like_heart), "",
                                Modifier
                                    .size(28.dp)
                                    .align(Alignment.Center),
                                contentScale = ContentScale.FillBounds
                            )
                        }
                    }
                } else if (state.progressFraction() >= 0f && state.progressFraction() < 1f && state.progressTotal() > 0) {
                    {
                        Box(modifier = Modifier.fillMaxSize()) {
                            val ctx = LocalContext.current
                            val borderView = remember { CircleProgressBorder(ctx) }
                            AndroidView(
                                factory = { borderView },
                                modifier = Modifier.fillMaxSize()
                            )
                            borderView.setProgress(
                                state.progress(),
                                state.progressTotal(),
                                ProgressBorderDefaults.progressStyle()
                            )
                            LaunchedEffect(state.progressKey()) {
                                ProgressBorderEffects.sweep(
                                    borderView
                                )
                            }
                            Image(
                                painterResource(likeIcon ?: R.drawable.ic_like_heart), "",
                                Modifier
                                    .size(28.dp)
                                    .align(Alignment.Center),
                                contentScale = ContentScale.FillBounds
                            )
                        }
                    }
                } else {
                    null
                }
            // Last button in the row. It shares highlightAlpha with the dislike button, so both
            // dip together.
            ActionButton(
                Modifier.alpha(highlightAlpha.value),
                likedColor, if (state.shouldPulse() && isInteractionIdle) liked else 1f,
                likeIcon ?: R.drawable.ic_story_like, 52.dp, 32.dp,
                onLikeClick,
                faded = state.isGuideShown() && (state.guideType() != 0),
                likedBackgroundColor = likedBackgroundColor,
                icon = likeContent
            )
            // Dims the buttons briefly a while after the progress key changes
            LaunchedEffect(state.progressKey()) {
                // Waits 2.2s after first composition or a key change before dipping. A new key
                // cancels this coroutine and restarts the wait.
                delay(2200L)
                // Stops any animation still running on the Animatable, so the dip starts from its
                // current value.
                highlightAlpha.stop()
                // Two sequential 500ms tweens, down to 0.6 and then back to 1, so the effect ends
                // at full opacity about 3.2s after the key change.
                highlightAlpha.animateTo(0.6f, tween(500, easing = LinearOutSlowInEasing))
                highlightAlpha.animateTo(1f, tween(500, easing = LinearOutSlowInEasing))
            }
        }
        // Same priority order as the vertical layout: the guide first, then the START tip, then
        // the GOING tip.
        if (isInteractionIdle) {
            if (state.isGuideShown()) {
                // The sixth positional argument sets isTinyScreen to false; the guide gets the
                // caller's 216dp width, centred at the bottom.
                state.guideType()?.let { type ->
                    HorizontalActionGuide(
                        modifier = Modifier
                            .width(216.dp)
                            .align(Alignment.BottomCenter),
                        type = type,
                        likedColor,
                        Color(0xFFBFBFBF),
                        repliedColor,
                        state.isFullScreen(),
                        false,
                        onGotItClick = onGotItClick
                    )
                }
            } else if (state.progressStatus() == ProgressStatus.START) {
                // The event is sent once per entry of this branch into composition.
                remember { "likeProgressTip1Show".also { Analytics.track(it) } }
                // Shifted 55dp right of centre and lifted 88dp above the bottom. isSending is
                // passed as alignStart, which moves the bubble's arrow.
                BubbleWrapperHorizontal(
                    modifier = Modifier
                        .offset(x = 55.dp)
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 88.dp)
                        .onTap(onProgressGuideClick),
                    isSending
                ) {
                    Text(
                        text = state.progressGuideText()
                            ?: stringResource(WordingR.string.story_like_progress_guide_init),
                        modifier = Modifier.widthIn(150.dp, 200.dp),
                        style = TextStyle(
                            color = ThemeLocals.colors.current.surface(),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            letterSpacing = 0.42.sp,
                            lineHeight = 19.6.sp
                        )
                    )
                }
            } else if (state.progressStatus() == ProgressStatus.GOING) {
                remember { "likeProgressTip2Show".also { Analytics.track(it) } }
                // Same placement and arrow rule as the START bubble.
                BubbleWrapperHorizontal(
                    modifier = Modifier
                        .offset(x = 55.dp)
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 88.dp)
                        .onTap(onProgressGuideClick),
                    isSending
                ) {
                    Text(
                        text = state.progressGuideText()
                            ?: stringResource(WordingR.string.story_like_progress_guide_going),
                        modifier = Modifier.widthIn(150.dp, 200.dp),
                        style = TextStyle(
                            color = ThemeLocals.colors.current.surface(),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            letterSpacing = 0.42.sp,
                            lineHeight = 19.6.sp
                        )
                    )
                }
            }
        }
    }
}

/**
 * Draws one circular button with diameter height, placed at the end of a box of that height. Faded
 * buttons animate to 0.01 alpha rather than being removed, so they keep their place in the layout.
 * A non-null icon slot replaces the tinted iconRes image entirely, and a null likedBackgroundColor
 * falls back to the theme surface colour.
 */
@Composable
fun ActionButton(
    modifier: Modifier,
    color: Color,
    scale: Float = 1f,
    iconRes: Int,
    height: Dp,
    iconSize: Dp,
    onClick: () -> Unit,
    faded: Boolean = false,
    likedBackgroundColor: Color? = ThemeLocals.colors.current.surface(),
    badgeCount: Int? = null,
    icon: (@Composable BoxScope.() -> Unit)? = null
) {
    // Theme colours are read once and used for the background fallback and the badge.
    val t = ThemeLocals.colors.current
    Box(modifier.height(height)) {
        // Animated, so a change in guide type fades the buttons instead of snapping them.
        val alpha by animateFloatAsState(if (faded) 0.01f else 1f, label = "item-alpha")
        // Modifier order matters: scale wraps the border and background, so both grow with the
        // pulse. The border wraps size(height), so it traces the circle, and the background is
        // drawn inside the tap area.
        Box(
            modifier = Modifier
                .alpha(alpha)
                .align(Alignment.CenterEnd)
                .scale(scale)
                .border(2.dp, color.copy(alpha = 0.2f), CircleShape)
                .size(height)
                .onTap(onClick)
                .background(color = likedBackgroundColor ?: t.surface(), shape = CircleShape)
        ) {
            // The slot runs in this BoxScope, so it can align its children to the circle's centre.
            if (icon != null) {
                icon()
            } else {
                // Tinted with the button colour; the border uses the same colour at 0.2 alpha.
                Image(
                    painterResource(iconRes), "",
                    Modifier
                        .size(iconSize)
                        .align(Alignment.Center),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(color)
                )
            }
            // The badge sits at the bottom-end corner, pushed 4dp outward in both directions.
            if (badgeCount != null) {
                CountBadge(
                    Modifier
                        .align(Alignment.BottomEnd)
                        .offset(4.dp, 4.dp),
                    badgeCount,
                    backgroundColor = t.highlight(),
                    contentColor = t.badgeText()
                )
            }
        }
    }
}

/**
 * Stacks a title, an optional description and a got-it pill with 4dp gaps. The column itself
 * aligns Start, but each child aligns itself with horizontalAlignment, so callers choose the side.
 * stringId carries the title text, which buildGuideText styles with color.
 */
@Composable
private fun ActionGuideText(
    modifier: Modifier,
    stringId: String,
    desc: String?,
    color: Color,
    textAlign: TextAlign = TextAlign.Right,
    horizontalAlignment: Alignment.Horizontal = Alignment.End,
    gotItClick: () -> Unit
) {
    val t = ThemeLocals.colors.current
    Column(
        modifier = modifier, verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.align(horizontalAlignment),
            text = buildGuideText(stringId, color),
            style = TextStyle(
                color = Color(0xF2FFFFFF),
                fontSize = 20.sp,
                fontWeight = FontWeight(600),
                textAlign = textAlign,
                letterSpacing = 0.6.sp,
            )
        )
        // A null description drops the second line, as happens for guide type 1.
        if (desc != null) {
            Text(
                text = desc,
                modifier = Modifier.align(horizontalAlignment),
                style = TextStyle(
                    color = Color(0xFFBFBFBF),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    textAlign = textAlign,
                    letterSpacing = 0.24.sp,
                    lineHeight = 16.8.sp
                ),
            )
        }
        // padding(top) comes before onTap, so the 4dp gap above the pill does not react to taps.
        // The inner padding after background sets the pill's size around the text.
        Text(
            text = stringResource(id = WordingR.string.ok_got_it),
            modifier = Modifier
                .align(horizontalAlignment)
                .padding(top = 4.dp)
                .onTap(gotItClick)
                .background(t.highlight(), CircleShape)
                .padding(horizontal = 12.dp, vertical = 5.5.dp),
            style = TextStyle(
                color = t.accent(),
                fontSize = 12.sp,
                fontWeight = FontWeight(600),
                textAlign = TextAlign.Center,
                letterSpacing = 0.24.sp,
                lineHeight = 16.8.sp
            ),
        )
    }
}

/**
 * Guide for the vertical layout. Wording, colour and minimum height come from a step built once
 * per type. The top padding animates as the type changes, and Crossfade swaps the text.
 */
@Composable
fun ActionGuide(
    modifier: Modifier,
    type: Int,
    likedColor: Color,
    noColor: Color,
    repliedColor: Color,
    isFullScreen: Boolean = true,
    isTinyScreen: Boolean = false,
    onGotItClick: () -> Unit
) {
    val ctx = LocalContext.current
    // Keyed on type only, so changes to the colours, isTinyScreen or the config while the type
    // stays the same do not rebuild the step. The analytics event inside fires once per type
    // change.
    val guideText = remember(type) {
        // Any exception while reading the config gives null, and then every field falls back to
        // its string resource. A config that is present but has a null field falls back for that
        // field alone.
        val story = kotlin.runCatching {
            UserContext.instance()
                .configs().value.storyOnboarding
        }.getOrNull()
        // Every type other than 0 and 1 gets the skip wording and noColor.
        when (type) {
            0 -> {
                "storyOnboardingLikeShow".also { Analytics.track(it) }
                // The fourth argument becomes the box's minimum height: 52dp normally, 64dp on
                // tiny screens.
                GuideStep(
                    story?.tap_to_like ?: ctx.getString(WordingR.string.tap_to_like),
                    story?.tap_to_like_desc ?: ctx.getString(
                        WordingR.string.tap_to_like_desc
                    ),
                    likedColor,
                    if (isTinyScreen) 64.dp else 52.dp
                )
            }

            1 -> {
                "storyOnboardingReplyShow".also { Analytics.track(it) }
                // Type 1 has no description and a shorter minimum height: 48dp, or 42dp on tiny
                // screens.
                GuideStep(
                    story?.tap_to_message ?: ctx.getString(WordingR.string.tap_to_message),
                    null,
                    repliedColor,
                    if (isTinyScreen) 42.dp else 48.dp
                )
            }

            else -> {
                "storyOnboardingDislikeShow".also { Analytics.track(it) }
                GuideStep(
                    story?.tap_to_skip ?: ctx.getString(WordingR.string.tap_to_skip),
                    story?.tap_to_skip_desc ?: ctx.getString(
                        WordingR.string.tap_to_skip_desc
                    ),
                    noColor,
                    if (isTinyScreen) 64.dp else 52.dp
                )
            }
        }
    }
    // Top padding per type. Type 0 gets 0dp, type 1 always gets 88dp, and any other type gets
    // 160dp in full screen or 88dp otherwise.
    val height = (when (type) {
        0 -> 0.dp
        1 -> 88.dp
        else -> if (isFullScreen) 160.dp else 88.dp
    })
    // Animated, so a type change slides the guide instead of making it jump.
    val animatedHeight by animateDpAsState(height, label = "topPadding")
    // An end padding of 88dp is more than the buttons' 24dp inset plus 52dp width, so the 200dp
    // text stays clear of them.
    Box(
        modifier = modifier
            .padding(top = animatedHeight, end = 88.dp)
            .defaultMinSize(minHeight = guideText.height)
    ) {
        // Crossfade runs when the remembered step object changes, which happens only on a type
        // change.
        Crossfade(
            targetState = guideText,
            Modifier.align(Alignment.Center),
            label = "ActionGuideText"
        ) { data ->
            ActionGuideText(
                modifier = Modifier.width(200.dp),
                stringId = data.title,
                data.description,
                data.color,
                gotItClick = onGotItClick
            )
        }
    }
}

/**
 * A rounded popup box holding the content, drawn above its siblings through zIndex, with an arrow
 * image rotated 180 degrees below it near the end edge.
 */
@Composable
fun BubbleWrapper(modifier: Modifier, content: @Composable (BoxScope.() -> Unit)) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val t = ThemeLocals.colors.current
        Box(
            Modifier
                .zIndex(10f)
                .background(t.popup(), RoundedCornerShape(12.dp))
                .padding(12.dp)
        ) {
            content()
        }
        // The arrow is tinted with the same popup colour as the box.
        val color = t.popup()
        Image(
            painter = painterResource(R.drawable.popper_arrow),
            contentDescription = null,
            Modifier
                .padding(end = 12.dp)
                .align(Alignment.End)
                .rotate(180f)
                .offset(x = 4.dp),
            colorFilter = ColorFilter.tint(color)
        )
    }
}

/**
 * Same bubble as BubbleWrapper, except the arrow is centred and shifted: x is -20dp when
 * alignStart is true and 13dp otherwise, and y is 0.5dp down.
 */
@Composable
fun BubbleWrapperHorizontal(modifier: Modifier, alignStart: Boolean, content: @Composable (BoxScope.() -> Unit)) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val t = ThemeLocals.colors.current
        Box(
            Modifier
                .zIndex(10f)
                .background(t.popup(), RoundedCornerShape(12.dp))
                .padding(12.dp)
        ) {
            content()
        }
        val color = t.popup()
        Image(
            painter = painterResource(R.drawable.popper_arrow),
            contentDescription = null,
            Modifier
                .align(Alignment.CenterHorizontally)
                .rotate(180f)
                .offset(x = (if (alignStart) -20 else 13).dp, y = 0.5.dp),
            colorFilter = ColorFilter.tint(color)
        )
    }
}

/**
 * Guide for the horizontal layout, with the same per-type wording, fallbacks and tracking as
 * ActionGuide. The text is placed at the centre for type 1, at the start for type 2 and at the end
 * for any other type, which matches the row order of send, dislike and like. When not in full
 * screen it also gets a per-type horizontal offset.
 */
@Composable
fun HorizontalActionGuide(
    modifier: Modifier,
    type: Int,
    likedColor: Color,
    noColor: Color,
    repliedColor: Color,
    isFullScreen: Boolean = true,
    isTinyScreen: Boolean = false,
    onGotItClick: () -> Unit,
) {
    val ctx = LocalContext.current
    // Remembered per type, as in ActionGuide, so the show event fires once per type change and the
    // config is read only then.
    val guideText = remember(type) {
        val story = kotlin.runCatching {
            UserContext.instance()
                .configs().value.storyOnboarding
        }.getOrNull()
        when (type) {
            0 -> {
                "storyOnboardingLikeShow".also { Analytics.track(it) }
                GuideStep(
                    story?.tap_to_like ?: ctx.getString(WordingR.string.tap_to_like),
                    story?.tap_to_like_desc ?: ctx.getString(WordingR.string.tap_to_like_desc),
                    likedColor,
                    if (isTinyScreen) 64.dp else 52.dp
                )
            }

            1 -> {
                "storyOnboardingReplyShow".also { Analytics.track(it) }
                GuideStep(
                    story?.tap_to_message ?: ctx.getString(WordingR.string.tap_to_message),
                    null,
                    repliedColor,
                    if (isTinyScreen) 42.dp else 48.dp
                )
            }

            else -> {
                "storyOnboardingDislikeShow".also { Analytics.track(it) }
                GuideStep(
                    story?.tap_to_skip ?: ctx.getString(WordingR.string.tap_to_skip),
                    story?.tap_to_skip_desc ?: ctx.getString(WordingR.string.tap_to_skip_desc),
                    noColor,
                    if (isTinyScreen) 64.dp else 52.dp
                )
            }
        }
    }
    // Used as a horizontal offset. In full screen it is always 0. Otherwise type 1 gets 0, type 2
    // shifts 40dp right, and any other type shifts 40dp left.
    val height = when (type) {
        1 -> 0.dp
        2 -> if (isFullScreen) 0.dp else 40.dp
        else -> if (isFullScreen) 0.dp else -(40.dp)
    }
    val animatedHeight by animateDpAsState(height, label = "topPadding")
    // A bottom padding of 100dp lifts the guide above the button row, which sits 24dp from the
    // bottom.
    Box(
        modifier = modifier
            .padding(bottom = 100.dp)
            .offset(animatedHeight),
        Alignment.TopStart
    ) {
        // Inside the caller's fixed width, this alignment picks the side for each type.
        Crossfade(
            targetState = guideText,
            Modifier.align(
                when (type) {
                    1 -> Alignment.Center
                    2 -> Alignment.CenterStart
                    else -> Alignment.CenterEnd
                }
            ),
            label = "ActionGuideText"
        ) { data ->
            ActionGuideText(
                modifier = Modifier.width(200.dp),
                stringId = data.title,
                data.description,
                data.color,
                textAlign = when (type) {
                    // Text alignment follows the box alignment, so multi-line text hugs the same
                    // side.
                    1 -> TextAlign.Center
                    2 -> TextAlign.Left
                    else -> TextAlign.Right
                },
                horizontalAlignment = when (type) {
                    1 -> Alignment.CenterHorizontally
                    2 -> Alignment.Start
                    else -> Alignment.End
                },
                gotItClick = onGotItClick
            )
        }
    }
}
