/*
 * Shows an instant chat request as a floating card: a Compose view hosted in the classic View
 * system and built from the user in an InstantRequestState. The state is snapshot state, so every
 * write recomposes Content. Writes come from touch handling, Compose click handlers, updateState,
 * updateForActivity and the action sheet. Content shows or hides the card through isShowing and
 * isHiddenInActivity. Taps are read twice: Compose modifiers handle clicks inside the card, and
 * dispatchTouchEvent also maps tap positions to reject and accept before passing the event on.
 * Accepting hides the card, calls onChatClick and logs; rejecting hides and logs.
 */
package pdb.app.chat.instant

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import pdb.app.base.R
import pdb.app.base.ui.BottomAction
import pdb.app.chat.ChatActivity
import pdb.app.common.R.id
import pdb.app.wording.R.string
import unnamed.ActivityAwareView
import unnamed.AsyncImage
import unnamed.BlurTransformation
import unnamed.InstantRequestHost
import unnamed.InstantRequestState
import unnamed.LoadingIndicator
import unnamed.StatusBadge
import unnamed.blurCompat
import unnamed.capitalizeFirst
import unnamed.colorCompat
import unnamed.currentActivity
import unnamed.dpToPx
import unnamed.logEvent
import unnamed.noRippleClickable
import unnamed.screenWidth
import unnamed.toColor
import unnamed.toComposeColor
import unnamed.toPixels
import java.util.Locale
import kotlin.math.sqrt

/**
 * Bridges the View and Compose worlds: outside code drives it through the state property,
 * updateState and updateForActivity, and reacts to an accept through onChatClick, while the card
 * itself is drawn by Content.
 */
class InstantRequestView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AbstractComposeView(context, attrs, defStyleAttr), ActivityAwareView {

    /**
     * Position of the last ACTION_DOWN in view-local pixels, kept so ACTION_UP can tell a tap from
     * a drag and decide which region was hit.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f

    /**
     * Largest movement on either axis, in the units returned by 10.dpToPx(), for which a down/up
     * pair still counts as a tap.
     */
    private var touchSlop = 10.dpToPx()
    /**
     * Called on every accept path, both the in-card Button and the bottom tap band, after
     * isShowing has been set to false; null means accepting only hides and logs.
     */
    var onChatClick: (() -> Unit)? = null
    /**
     * Backed by mutableStateOf, so reads inside Content are tracked and any assignment, including
     * copy() calls from touch callbacks, triggers recomposition.
     */
    var state: InstantRequestState by mutableStateOf(InstantRequestState())

    init {
        // Disposes the composition when the view leaves the window, so remembered values such as
        // the drag offset and the rotation animation start fresh after it is attached again.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
    }

    /**
     * Tap detection runs before Compose sees the event. Only the down position decides the region;
     * the up position only proves the finger stayed within touchSlop on both axes. The event is
     * always passed to super, so Compose handlers still run for the same gesture.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stored unconditionally on every down so the next up compares against the current
                // gesture, not an earlier one.
                touchDownX = ev.x
                touchDownY = ev.y
            }
            MotionEvent.ACTION_UP -> {
                // Both axes must stay under touchSlop; a swipe used to drag the card away never
                // reaches the region checks below.
                if (Math.abs(touchDownX - ev.x) < touchSlop &&
                    Math.abs(touchDownY - ev.y) < touchSlop) {
                    // Top-right hit box: x within 70.dpToPx() of the right edge and y above
                    // 66.dpToPx(). For example, if measuredWidth is 1080 and 70.dpToPx() returns
                    // 210, a down at x 900 falls in 870..1080.
                    if (touchDownX.toInt() in (measuredWidth - 70.dpToPx())..measuredWidth &&
                        touchDownY < 66.dpToPx()) {
                        // Posted, so it runs after super.dispatchTouchEvent has returned and any
                        // Compose click handler for the same tap has run.
                        post {
                            // If a Compose handler already set isShowing to false during that
                            // dispatch, this check stops the reject from being logged a second
                            // time.
                            if (state.isShowing) {
                                state = state.copy(isShowing = false)
                                logEvent("wonderReject")
                            }
                        }
                        // right top 拒绝
                    } else if (touchDownY > measuredHeight - 76.dpToPx() && touchDownY < measuredHeight - 24.dpToPx()) {
                        // Band between 76.dpToPx() and 24.dpToPx() above the bottom edge; the
                        // branch is only tried when the top-right check fails.
                        post {
                            // Same guard as the reject path, so onChatClick and the accept log do
                            // not repeat when the Button's onClick has already hidden the card.
                            if (state.isShowing) {
                                state = state.copy(isShowing = false)
                                onChatClick?.invoke()
                                logEvent("wonderAccept")
                            }
                        }
                        // bottom button 发起匹配
                    }
                }
            }
        }
        // Returned as-is, so this override never consumes or blocks an event itself.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Draws nothing while state.user is null. Otherwise the card slides in and out vertically,
     * driven by isShowing combined with isHiddenInActivity. Box stacks its children: the blurred
     * rotating cover and two tint layers sit at the back, with the settings row, the close button
     * and the content column over them.
     */
    @Composable
    override fun Content() {
        val user = state.user
        if (user != null) {
            AnimatedVisibility(
                visible = state.isShowing && !state.isHiddenInActivity,
                enter = slideInVertically(),
                exit = slideOutVertically()
            ) {
                // Vertical drag offset in pixels, applied through offset {} so dragging moves the
                // card without relayout.
                var offsetY by remember { mutableFloatStateOf(0f) }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset { IntOffset(0, offsetY.toInt()) }
                        .padding(horizontal = 24.dp, vertical = 12.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(colorResource(R.color.content_bg).copy(alpha = 0.8f))
                        .pointerInput(Unit) {
                            // The pointerInput key is Unit, so the detector is not restarted on
                            // recomposition; its lambdas read and write the current offsetY and
                            // state through their delegates.
                            detectVerticalDragGestures(
                                onDragEnd = {
                                    if (offsetY < 0f) {
                                        // Any release above the starting point hides the card,
                                        // however short the drag; this path writes no log event,
                                        // unlike the close and accept paths.
                                        state = state.copy(isShowing = false)
                                    }
                                    offsetY = 0f
                                },
                                onVerticalDrag = { _, dragAmount ->
                                    offsetY += dragAmount
                                }
                            )
                        }
                ) {
                    // Drives the cover rotation from 0 to 360 degrees over 8000 ms with linear
                    // easing, repeating for as long as the card is composed.
                    val infinityAnim = rememberInfiniteTransition("coverInfinity")
                    val rotate by infinityAnim.animateFloat(
                        initialValue = 0F,
                        targetValue = 360F,
                        animationSpec = InfiniteRepeatableSpec(tween(8000, easing = LinearEasing)),
                        label = "rotate"
                    )

                    // the rotated cover is scaled up so that it still covers the card
                    val coverScale = (sqrt(
                        (screenWidth() * screenWidth()).toFloat() + 280.toPixels() * 280.toPixels()
                    ) / 280.toPixels()).coerceAtLeast(1f)

                    // Background layer, rotated by the animation, scaled by coverScale, cropped
                    // into a 280dp-high area and blurred both by the modifier and by the
                    // BlurTransformation in the builder.
                    AsyncImage(
                        user.coverUrl(),
                        "url",
                        Modifier
                            .fillMaxWidth()
                            .rotate(rotate)
                            .scale(coverScale)
                            .height(280.dp)
                            .blur(40.dp),
                        placeholder = ColorPainter(colorResource(R.color.solid_whitetrans_50)),
                        builder = {
                            blurCompat {
                                addTransformation(BlurTransformation(10f, 6f))
                            }
                        },
                        contentScale = ContentScale.Crop
                    )
                    // Light white wash over the blurred cover, drawn at the same 280dp height.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(280.dp)
                            .background(Color.White.copy(alpha = 0.2f))
                    )
                    // Slight dark layer drawn after the white one, so it ends up on top.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(280.dp)
                            .background(Color.Black.copy(alpha = 0.05f))
                    )

                    // Settings entry at the top-left padding; its click opens the action sheet and
                    // does not change the card state by itself.
                    Row(
                        modifier = Modifier
                            .padding(24.dp)
                            .noRippleClickable { showActionSheet() }
                    ) {
                        // Tinted with a fixed translucent white through ColorFilter, so the
                        // drawable's own colors are not used.
                        Image(
                            painter = painterResource(R.drawable.ic_setting_v2),
                            contentDescription = "wonder_setting",
                            modifier = Modifier
                                .size(28.dp)
                                .align(Alignment.CenterVertically),
                            contentScale = ContentScale.FillBounds,
                            colorFilter = ColorFilter.tint(Color(0x99FFFFFF))
                        )
                    }

                    // Close button. Modifier order matters: padding comes before
                    // noRippleClickable, so the clickable area is only the 32dp circle, and the
                    // inner 6dp padding shrinks the drawn icon inside that circle.
                    Image(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = "wonder_close",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(16.dp)
                            .noRippleClickable {
                                // Same hide-and-log effect as the top-right tap region in
                                // dispatchTouchEvent, whose posted block is skipped once this has
                                // run.
                                state = state.copy(isShowing = false)
                                logEvent("wonderReject")
                            }
                            .size(32.dp)
                            .background(Color(0x1AFFFFFF), CircleShape)
                            .padding(6.dp),
                        contentScale = ContentScale.FillBounds,
                        colorFilter = ColorFilter.tint(Color.White.copy(alpha = 0.9f))
                    )

                    // Content column starts 48dp down, below the close and settings controls, and
                    // stacks avatar, badges, compatibility and the chat button.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 48.dp)
                    ) {
                        // Fixed 60dp frame centered horizontally for the avatar.
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .size(60.dp)
                        ) {
                            // Reuses the cover URL as a small circular avatar with lighter blur
                            // (4dp modifier, BlurTransformation(4f, 6f)) than the background.
                            AsyncImage(
                                user.coverUrl(),
                                "url",
                                Modifier
                                    .size(60.dp)
                                    .clip(CircleShape)
                                    .blur(4.dp),
                                placeholder = ColorPainter(colorResource(R.color.solid_whitetrans_50)),
                                builder = {
                                    blurCompat {
                                        addTransformation(BlurTransformation(4f, 6f))
                                    }
                                },
                                contentScale = ContentScale.Crop
                            )
                        }

                        // gender/age
                        Row(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(top = 12.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Each link of the chain may be null; with no picture URL the gender
                            // icon is left out and the Row's spacing closes up.
                            val genderIcon = user.genderStatus()?.icon?.picURL
                            if (genderIcon != null) {
                                AsyncImage(
                                    genderIcon,
                                    "url",
                                    Modifier
                                        .size(24.dp)
                                        .align(Alignment.CenterVertically),
                                    placeholder = ColorPainter(colorResource(R.color.solid_whitetrans_50)),
                                    contentScale = ContentScale.FillBounds
                                )
                            }
                            // Ages of zero or below are treated as absent, so no age text is shown
                            // for them.
                            val ageStatus = user.ageStatus()?.takeIf { it.age > 0 }
                            if (ageStatus != null) {
                                // lineHeight 124.sp is far above the 16.sp font size, so the row's
                                // height is set by this text's line box.
                                Text(
                                    text = ageStatus.age.toString(),
                                    modifier = Modifier.align(Alignment.CenterVertically),
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(
                                        color = Color(0xE6FFFFFF),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(600),
                                        lineHeight = 124.sp
                                    )
                                )
                            }
                            // Nudged 2dp down to line it up with the age text and icon.
                            Box(modifier = Modifier.padding(top = 2.dp)) {
                                StatusBadge(1)
                            }
                        }

                        // location/mbti/compatibility
                        Row(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Region emoji is shown only when present, at the same size as the
                            // MBTI text.
                            val emoji = user.region()?.emoji
                            if (emoji != null) {
                                Text(
                                    text = emoji,
                                    modifier = Modifier,
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(
                                        color = Color(0xFFFFFFFF),
                                        fontSize = 28.sp,
                                        fontWeight = FontWeight(400),
                                        lineHeight = 39.2.sp
                                    )
                                )
                            }
                            // Shown as given, with no formatting.
                            val mbti = user.mbti()
                            if (mbti != null) {
                                Text(
                                    text = mbti,
                                    modifier = Modifier,
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(
                                        color = Color(0xE6FFFFFF),
                                        fontSize = 28.sp,
                                        fontWeight = FontWeight(600),
                                        lineHeight = 39.2.sp
                                    )
                                )
                            }
                            // The compatibility block appears only when chemistryValue is present
                            // and positive; null, 0.0 or a negative value hide the ring and label.
                            val relation = user.compatibilityRelation()
                                ?.takeIf { (it.chemistryValue ?: 0.0) > 0.0 }
                            if (relation != null) {
                                // Read here because colorCompat needs a Context inside the
                                // remembered fallback below.
                                val context = LocalContext.current
                                // Two-stop gradient list keyed on both circle colors; when one is
                                // missing, that stop falls back to pbdgreen_04, so the list always
                                // has exactly two entries.
                                val colors = remember(relation.circleFromColor, relation.circleToColor) {
                                    listOf(
                                        relation.circleFromColor?.rgba?.toColor()
                                            ?: context.colorCompat(R.color.pbdgreen_04).toComposeColor(),
                                        relation.circleToColor?.rgba?.toColor()
                                            ?: context.colorCompat(R.color.pbdgreen_04).toComposeColor()
                                    )
                                }
                                // Ring with heart on the left, percentage and label on the right.
                                Row {
                                    // Converted once per composition so the ring stroke is 2dp on
                                    // any density.
                                    val strokeWidth = with(LocalDensity.current) { 2.dp.toPx() }
                                    // heart icon filled with the compatibility gradient
                                    val heartIcon = remember(relation.circleFromColor, relation.circleToColor) {
                                        // Built in a 32 by 33 viewport and drawn at 12dp;
                                        // remembered with the same keys as colors, so it is
                                        // rebuilt only when a circle color changes.
                                        ImageVector.Builder(
                                            name = "Icon frame",
                                            defaultWidth = 12.0.dp,
                                            defaultHeight = 12.0.dp,
                                            viewportWidth = 32f,
                                            viewportHeight = 33f
                                        ).apply {
                                            // Fill gradient runs from the first color to the last
                                            // along a fixed diagonal in viewport coordinates.
                                            path(
                                                fill = Brush.linearGradient(
                                                    0f to colors.first(),
                                                    1f to colors.last(),
                                                    start = Offset(4.625f, 6.63867f),
                                                    end = Offset(30.2486f, 22.9517f)
                                                ),
                                                fillAlpha = 1.0f,
                                                stroke = null,
                                                strokeAlpha = 1.0f,
                                                strokeLineWidth = 0.0f,
                                                strokeLineCap = StrokeCap.Butt,
                                                strokeLineJoin = StrokeJoin.Miter,
                                                strokeLineMiter = 4.0f,
                                                pathFillType = PathFillType.NonZero
                                            ) {
                                                // Path data for the heart outline, closed back to
                                                // its start point.
                                                moveTo(25.4338f, 18.0194f)
                                                lineTo(17.8913f, 25.5619f)
                                                curveTo(16.8499f, 26.6033f, 15.1615f, 26.6033f, 14.1201f, 25.5619f)
                                                lineTo(6.5776f, 18.0194f)
                                                curveTo(3.9741f, 15.4159f, 3.9741f, 11.1948f, 6.5776f, 8.5913f)
                                                curveTo(9.1811f, 5.9878f, 13.4022f, 5.9878f, 16.0057f, 8.5913f)
                                                curveTo(18.6092f, 5.9878f, 22.8303f, 5.9878f, 25.4338f, 8.5913f)
                                                curveTo(28.0373f, 11.1948f, 28.0373f, 15.4159f, 25.4338f, 18.0194f)
                                                close()
                                            }
                                        }.build()
                                    }
                                    // 24dp frame whose drawBehind paints the ring under the
                                    // centered heart.
                                    Box(
                                        modifier = Modifier
                                            .size(24.dp)
                                            .align(Alignment.CenterVertically)
                                            .drawBehind {
                                                // Full circle at 20% alpha as the track, so the
                                                // unfilled part of the ring stays visible.
                                                drawCircle(
                                                    brush = Brush.linearGradient(colors),
                                                    alpha = 0.2f,
                                                    style = Stroke(width = strokeWidth)
                                                )
                                                // progress ring, 80% when the value is missing
                                                drawArc(
                                                    brush = Brush.linearGradient(colors),
                                                    startAngle = -90f,
                                                    sweepAngle = (360 * ((relation.chemistryValue ?: 80.0) / 100)).toFloat(),
                                                    useCenter = false,
                                                    style = Stroke(
                                                        width = strokeWidth,
                                                        cap = StrokeCap.Round,
                                                        join = StrokeJoin.Round
                                                    )
                                                )
                                            }
                                    ) {
                                        // Color.Unspecified leaves the vector's own gradient fill
                                        // untinted.
                                        Icon(
                                            heartIcon,
                                            "",
                                            Modifier
                                                .size(12.dp)
                                                .align(Alignment.Center),
                                            Color.Unspecified
                                        )
                                    }
                                    Column(
                                        modifier = Modifier
                                            .padding(start = 6.dp)
                                            .align(Alignment.CenterVertically)
                                    ) {
                                        // toInt() truncates, so 87.9 is shown as "87%".
                                        Text(
                                            text = "${relation.chemistryValue?.toInt()}%",
                                            style = TextStyle(
                                                color = relation.textColor?.rgba?.toColor()
                                                    ?: context.colorCompat(R.color.pbdgreen_04).toComposeColor(),
                                                fontSize = 20.sp,
                                                fontWeight = FontWeight(600),
                                                lineHeight = 21.sp
                                            )
                                        )
                                        // Lowercased with Locale.ROOT so locale-specific case
                                        // rules do not apply, then passed through capitalizeFirst.
                                        Text(
                                            text = stringResource(string.default_compatibility_label)
                                                .lowercase(Locale.ROOT)
                                                .capitalizeFirst(),
                                            style = TextStyle(
                                                color = relation.textColor?.rgba?.toColor()
                                                    ?: context.colorCompat(R.color.pbdgreen_04).toComposeColor(),
                                                fontSize = 8.sp,
                                                fontWeight = FontWeight(400),
                                                textAlign = TextAlign.Center
                                            )
                                        )
                                    }
                                }
                            }
                        }

                        // In-card accept: hides the card, then calls onChatClick, then logs, the
                        // same order as the bottom tap band in dispatchTouchEvent.
                        Button(
                            onClick = {
                                state = state.copy(isShowing = false)
                                onChatClick?.invoke()
                                logEvent("wonderAccept")
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 48.dp, vertical = 24.dp),
                            shape = CircleShape,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color.White.copy(alpha = 0.9f),
                                disabledContainerColor = Color.White.copy(alpha = 0.7f)
                            ),
                            contentPadding = PaddingValues(8.dp)
                        ) {
                            // Box lets LoadingIndicator sit on top of the centered label.
                            Box(modifier = Modifier.fillMaxWidth()) {
                                Text(
                                    text = stringResource(string.instant_start_chat_v2),
                                    modifier = Modifier.align(Alignment.Center),
                                    style = TextStyle(
                                        color = Color(0xE50F0F0F),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(600),
                                        letterSpacing = 0.42.sp,
                                        lineHeight = 19.6.sp
                                    )
                                )
                                // Shown inside the button while state.isLoading is true; the
                                // button stays enabled, since no enabled flag is passed.
                                LoadingIndicator(loading = state.isLoading)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only calls through to the superclass.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

    }

    /**
     * A true result means this activity hides the card: it is stored as isHiddenInActivity and
     * returned. ChatActivity and InstantChatWaitingActivity always hide it. An InstantRequestHost
     * decides through hideInstantRequest(). Any other activity shows it.
     */
    override fun updateForActivity(activity: Activity): Boolean {
        val allow = when (activity) {
            is ChatActivity -> true
            is InstantChatWaitingActivity -> true
            else -> {
                if (activity is InstantRequestHost) {
                    activity.hideInstantRequest()
                } else {
                    false
                }
            }
        }
        // Written on every call, so moving to an activity that returns false shows the card again
        // if isShowing is still true.
        state = state.copy(isHiddenInActivity = allow)
        // The service is paused with force only when the card is hidden here; nothing in this
        // method resumes it.
        if (allow) InstantChatService.pause(force = true)
        return allow
    }

    /**
     * Lets callers derive the next state from the current one; the assignment goes through the
     * snapshot-backed property, so Content recomposes.
     */
    fun updateState(action: (InstantRequestState) -> InstantRequestState) {
        state = action(state)
    }

    /**
     * Opens a bottom sheet with a title row, a turn-off button in the error color and a cancel
     * group.
     */
    private fun showActionSheet() {
        // Quietly does nothing unless the current activity is a FragmentActivity, since the sheet
        // needs its supportFragmentManager.
        val ctx = currentActivity() as? FragmentActivity ?: return
        // The turn-off text is built from wonder_chat_turn_off with wonder_chat inserted as its
        // argument.
        val action = BottomAction.create(arrayOf(
            BottomAction.ActionGroup(
                items = arrayOf<BottomAction.CellItem>(
                    BottomAction.TextCell(0, text = ctx.getString(string.wonder_chat)),
                    BottomAction.ButtonCell(
                        id = id.tvConfirm,
                        text = ctx.getString(string.wonder_chat_turn_off, ctx.getString(string.wonder_chat)),
                        textColor = ctx.colorCompat(R.color.sematic_error),
                    ),
                )
            ),
            BottomAction.cancelGroup(ctx)
        )) {
            // Only the cell with id tvConfirm has an effect; the title and cancel cells leave the
            // service and card untouched.
            if (it.id == id.tvConfirm) {
                // Turns the service off before hiding the card, so the sheet's confirm also
                // dismisses the current request.
                InstantChatService.turnOff()
                state = state.copy(isShowing = false)
            }
        }
        // Shown through the current activity's fragment manager, not through this view.
        BottomAction.show(action, ctx.supportFragmentManager)
    }

}
