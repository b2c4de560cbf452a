/*
 * Builds the signed-in user's "me" screen in Compose: a profile header, a premium banner, a coins
 * card, community stats and links, settings, and a feedback footer, with a top bar drawn over the
 * scrolling column. UserCenterScreen reads several LiveData values from UserCenterViewModel, which
 * are profile settings, billing and coins. It also collects edit-profile progress and profile
 * state from UserContext flows, so the header ring and edit chip recompose as those values change.
 * Taps are logged through AnalyticsTracker and then either passed to the caller's callbacks or
 * handled by private helpers that navigate through Router. showFeedbackActions and shareLogs serve
 * the feedback footer: one opens a bottom sheet that composes feedback emails, the other shares
 * the log files in a coroutine.
 */
package unnamed

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.base.router.Router
import pdb.app.base.ui.BottomAction
import pdb.app.common.UserContext
import pdb.app.repo.user.UserInfo
import pdb.app.user.center.UserCenterViewModel
import pdb.app.wording.R as WordingR
import coil.compose.AsyncImage

/**
 * Draws a rounded stat tile: a gray caption above caller-supplied content, plus a "+count" badge
 * pinned past the top-right corner. The badge is shown only while count is above zero. Every call
 * in this file passes 0, so the badge stays hidden on this screen. The whole tile is clickable and
 * calls onClick.
 */
@Composable
fun ReceivedLike(
    modifier: Modifier = Modifier,
    title: String,
    count: Int = 0,
    onClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // The order of the modifiers matters. The background and click area are applied before the
    // 12dp padding, so the ripple and the rounded fill cover the padding too. requiredSizeIn keeps
    // the tile at least 67dp tall even when the row's constraints are smaller.
    Box(
        modifier = modifier.requiredSizeIn(minHeight = 67.dp)
            .background(
                colorResource(pdb.app.base.R.color.content_bg),
                RoundedCornerShape(8.dp)
            )
            .clickable { onClick() }
            .padding(12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = TextStyle(
                    color = colorResource(pdb.app.base.R.color.gray_04),
                    fontSize = 12.sp,
                    lineHeight = 16.8.sp,
                    letterSpacing = 0.24.sp,
                    fontWeight = FontWeight(400),
                ),
            )
            content()
        }
        // The badge is placed at TopEnd and shifted 16dp right and 16dp up, so it hangs half
        // outside the padded tile. It fades or expands in and out as count crosses zero.
        AnimatedVisibility(
            visible = count > 0,
            modifier = Modifier.align(Alignment.TopEnd).offset(x = 16.dp, y = (-16).dp)
        ) {
            BadgeText(
                count = count,
                text = "+"
            )
        }
    }
}

/**
 * Draws a promo row with a logo, a title, a description and an arrow. When tapped, it either lets
 * the caller handle the click or opens a store listing. onClick returns true when the caller has
 * fully handled the tap. If onClick is null or returns false, the row falls through to the store
 * page.
 */
@Composable
fun SwitchToPDBClassic(
    title: String = stringResource(WordingR.string.get_pdb_classic),
    desc: String = stringResource(WordingR.string.get_pdb_classic_desc),
    onClick: (() -> Boolean)? = null
) {
    // The context is captured during composition because the click lambda runs outside composition
    // and cannot read LocalContext itself.
    val context = LocalContext.current
    Row(
        modifier = Modifier.padding(vertical = 12.dp).fillMaxWidth().background(
            colorResource(pdb.app.base.R.color.content_bg),
            RoundedCornerShape(8.dp)
        ).clickable {
            // The caller may handle the click itself; otherwise open the store page
            if (onClick == null || !onClick()) {
                // Passes a fixed package id together with the matching web listing address.
                // Because the || short-circuits, onClick is not invoked at all when it is null.
                PlayStoreLauncher.openPlayStorePage(
                    context,
                    "mbti.test.mental.health.personality",
                    "https://play.google.com/store/apps/details?id=mbti.test.mental.health.personality"
                )
            }
        }.padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {

        Image(
            painterResource(R.drawable.img_pdb_classic_logo),
            "logo",
            modifier = Modifier.size(48.dp).clip(RoundedCornerShape(10.dp))
        )
        // weight(1f) lets the text column take all the width left after the 48dp logo and the
        // arrow icon, so long descriptions wrap instead of pushing the arrow off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = TextStyle(
                    color = colorResource(pdb.app.base.R.color.gray_02),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.48.sp,
                    lineHeight = 22.4.sp
                )
            )
            Text(
                text = desc,
                style = TextStyle(
                    color = colorResource(pdb.app.base.R.color.gray_04),
                    fontSize = 12.sp,
                    lineHeight = 16.8.sp,
                    letterSpacing = 0.24.sp,
                    fontWeight = FontWeight(400),
                )
            )
        }
        // The row uses Alignment.Top, so the arrow is centered on its own to stay level with the
        // middle of the row.
        Icon(
            painterResource(pdb.app.base.R.drawable.ic_arrow_24),
            "arrow",
            modifier = Modifier.align(Alignment.CenterVertically),
            tint = colorResource(pdb.app.base.R.color.gray_04)
        )
    }
}

/**
 * Renders the whole user center for `user`. It renders nothing when user is null. The screen has a
 * scrolling column (header, premium banner, coins, community stats and links, settings, feedback)
 * and a top bar drawn after it, so the bar paints over the column. userContext supplies progress
 * flows, configs and the current user id. viewModel supplies the profile settings, billing and
 * coins LiveData. Only some callbacks are wired: onBackClick (only when blockExploreTab),
 * onSettingClick, onRequestToCoins, onPremiumClick, onEditInterestsClick, onRequestOptional,
 * onOptionalActionClick and onShareClick.
 */
@Composable
internal fun UserCenterScreen(
    viewModel: UserCenterViewModel,
    user: UserInfo?,
    userContext: UserContext,
    blockExploreTab: Boolean = true,
    onBackClick: () -> Unit,
    onSettingClick: () -> Unit,
    onCustomizeChatClick: () -> Unit,
    onSocialStatusClick: () -> Unit,
    onRequestToCoins: () -> Unit,
    onRequestSetIRLEnable: () -> Unit,
    onEditInterestsClick: (() -> Unit)? = null,
    onSocialClick: (() -> Unit)? = null,
    onPremiumClick: (() -> Unit)? = null,
    onCoinsClick: (() -> Unit)? = null,
    onRequestOptional: (() -> Unit)? = null,
    onFeedbackClick: (() -> Unit)? = null,
    onStoreClick: (() -> Unit)? = null,
    onOptionalActionClick: (() -> Unit)? = null,
    onShareClick: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // With a null user, the Box stays empty: no top bar, no back button and no content until a
        // user arrives.
        if (user != null) {
            val contentBgColor = colorResource(pdb.app.base.R.color.content_bg)
            // The gradient is built once for this composition and captures the content background
            // color at that moment. It fades from that color to transparent over the first 320dp
            // (converted to pixels).
            val bgStyle =
                remember {
                    Brush.verticalGradient(
                        listOf(
                            contentBgColor,
                            Color.Transparent
                        ),
                        endY = DisplayUtils.dpToPxSystemRounded(320).toFloat()
                    )
                }
            // The modifier order sets where the gradient is drawn. drawBehind comes after
            // verticalScroll and the top paddings, so the gradient starts below the status bar
            // plus 50dp and scrolls with the content. The horizontal padding comes after
            // drawBehind, so the gradient still spans the full width.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
                    .statusBarsPadding().padding(top = 50.dp).drawBehind {
                        // The rectangle's height matches the gradient's endY. Below 320dp the
                        // brush would be fully transparent anyway.
                        drawRect(
                            bgStyle,
                            size = Size(getCpuFirst().toFloat(), DisplayUtils.dpToPxSystemRounded(320).toFloat())
                        )
                    }.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // settings may be null until the LiveData emits. Every read below falls back: the
                // warning limit becomes 0, and the optional community cells stay hidden.
                val settings by viewModel.profile.observeAsState()
                // The whole header row opens the current user's page on the about-me tab. The
                // avatar and the trailing arrow have their own clickable modifiers, which take
                // taps on those children before the row sees them.
                Row(
                    modifier = Modifier.padding(start = 8.dp, top = 24.dp, end = 8.dp).clickable {
                        onUserInfoClick(userContext)
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Kept as a local so the remember blocks below can resolve colors with
                    // getColorCompat, outside Compose resource helpers.
                    val mContext = LocalContext.current
                    Box(
                        modifier = Modifier.clickable {
                            onAvatarClick()
                        }.align(Alignment.CenterVertically)
                    ) {
                        // collectAsStateWithLifecycle collects only while the lifecycle is at
                        // least STARTED. It recomposes this avatar box whenever the progress data
                        // changes.
                        val editProfileProgressData =
                            userContext.editProfileProgressFlow().collectAsStateWithLifecycle().value
                        // The ring brush is recomputed only when the warning limit or the progress
                        // changes. Progress at or below the limit gives the error color, and
                        // anything higher gives green. For example, with limit 30, progress 30 is
                        // red and 31 is green. Both list entries are the same color, so the
                        // gradient is effectively solid.
                        val progressColor =
                            remember(
                                settings?.editProfileProgressWarningLimit,
                                editProfileProgressData.editProfileProgress
                            ) {
                                val warningDistance = settings?.editProfileProgressWarningLimit ?: 0
                                Brush.linearGradient(
                                    if (editProfileProgressData.editProfileProgress <= warningDistance) {
                                        listOf(
                                            getColorCompat(
                                                mContext,
                                                pdb.app.base.R.color.sematic_error
                                            ).toComposeColor(),
                                            getColorCompat(
                                                mContext,
                                                pdb.app.base.R.color.sematic_error
                                            ).toComposeColor()
                                        )
                                    } else {
                                        listOf(
                                            getColorCompat(
                                                mContext,
                                                pdb.app.base.R.color.pbdgreen_04
                                            ).toComposeColor(),
                                            getColorCompat(
                                                mContext,
                                                pdb.app.base.R.color.pbdgreen_04
                                            ).toComposeColor()
                                        )
                                    }
                                )
                            }
                        // This is the background track color, using the same threshold as the ring
                        // brush but at 10% alpha. The edit chip below reuses it at full alpha, so
                        // the chip color follows the warning state.
                        val progressBgColor =
                            remember(
                                settings?.editProfileProgressWarningLimit,
                                editProfileProgressData.editProfileProgress
                            ) {
                                val warningDistance = settings?.editProfileProgressWarningLimit ?: 0
                                if (editProfileProgressData.editProfileProgress > warningDistance) {
                                    getColorCompat(mContext, pdb.app.base.R.color.pbdgreen_04).toComposeColor()
                                        .copy(alpha = 0.1f)
                                } else {
                                    getColorCompat(mContext, pdb.app.base.R.color.sematic_error).toComposeColor()
                                        .copy(alpha = 0.1f)
                                }
                            }

                        // Keying on the progress value creates a new Animatable at 0 whenever the
                        // progress changes. The LaunchedEffect below therefore animates the ring
                        // up from empty to the new value, rather than from the previous value.
                        val progress = remember(editProfileProgressData.editProfileProgress) {
                            Animatable(0f)
                        }
                        // The stroke width is 5dp converted once to pixels. Both arcs use the same
                        // width, so the foreground arc sits exactly on the track.
                        val strokeWidth = remember { DisplayUtils.dpToPxSystemRounded(5).toFloat() }
                        Box(
                            modifier = Modifier.size(77.dp)
                                .drawWithContent {
                                    // The avatar is drawn first, and the arcs are drawn over it.
                                    // The box is 77dp and the image is 72dp, so the ring sits in
                                    // the margin around the picture.
                                    drawContent()
                                    // The full 360-degree circle is the track behind the progress
                                    // arc.
                                    drawArc(
                                        color = progressBgColor,
                                        startAngle = 90f,
                                        sweepAngle = 360f,
                                        useCenter = false,
                                        style = Stroke(
                                            width = strokeWidth,
                                            cap = StrokeCap.Round,
                                            join = StrokeJoin.Round
                                        )
                                    )
                                    // The arc starts at 90 degrees, which is the bottom of the
                                    // circle in Compose's clockwise-from-3-o'clock convention. The
                                    // negative sweep runs counterclockwise. progress.value is a
                                    // percentage, so 50 gives a sweep of -180 and fills the right
                                    // half, and 100 closes the circle.
                                    drawArc(
                                        brush = progressColor,
                                        startAngle = 90f,
                                        sweepAngle = -360 * (progress.value / 100f),
                                        useCenter = false,
                                        style = Stroke(
                                            width = strokeWidth,
                                            cap = StrokeCap.Round,
                                            join = StrokeJoin.Round
                                        )
                                    )
                                }
                        ) {
                            val url = user.coverUrl()
                            // While the cover URL fails to load, the image shows a flat gray_06
                            // circle.
                            AsyncImage(
                                model = url,
                                "cover",
                                modifier = Modifier.size(72.dp).clip(CircleShape).align(Alignment.Center),
                                error = ColorPainter(
                                    colorResource(
                                        pdb.app.base.R.color.gray_06
                                    )
                                )
                            )

                            // Restarts whenever the progress value changes. The animation waits
                            // 500ms and then animates for 1000ms to the new percentage, driving
                            // both the ring and the percentage text.
                            LaunchedEffect(editProfileProgressData.editProfileProgress) {
                                progress.animateTo(
                                    editProfileProgressData.editProfileProgress.toFloat(),
                                    animationSpec = tween(1000, 500)
                                )
                            }
                        }
                        // The scale of the edit chip. It starts at 1 and pulses once through the
                        // LaunchedEffect below.
                        val editScaleAni = remember {
                            Animatable(1f)
                        }
                        // The chip is anchored at the bottom center of the avatar box and pushed
                        // 14dp down, so it overlaps the lower edge of the ring. Scale is applied
                        // before the shadow and background, so the whole chip, shadow included,
                        // grows during the pulse.
                        Row(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .offset(y = 14.dp)
                                .scale(editScaleAni.value)
                                .shadow(
                                    elevation = 12.dp,
                                    shape = CircleShape,
                                    ambientColor = colorResource(pdb.app.base.R.color.gray_01).copy(alpha = 0.8f),
                                    spotColor = colorResource(pdb.app.base.R.color.gray_01).copy(alpha = 0.8f)
                                )
                                .background(
                                    progressBgColor.copy(alpha = 1f),
                                    CircleShape
                                )
                                .padding(5.5.dp)
                                .clickable { onEditProfileClick() },
                            horizontalArrangement = Arrangement.spacedBy(2.dp)
                        ) {
                            Image(
                                painterResource(pdb.app.base.R.drawable.ic_edit_filled),
                                "",
                                modifier = Modifier.align(Alignment.CenterVertically),
                                colorFilter = ColorFilter.tint(colorResource(pdb.app.base.R.color.content_bg))
                            )
                            // The flow is remembered so that recomposition does not build a new
                            // mapped flow and restart collection. It emits true once the profile
                            // state is non-null.
                            val showProgressFlow = remember {
                                userContext.profileStateFlow().map { it != null }
                            }
                            // Shows the animated percentage while the profile is being filled in
                            val editText = if (!showProgressFlow.collectAsState(false).value) {
                                // The text is chosen in order. Before any profile state exists,
                                // the chip shows the edit-profile label. During the animation
                                // (value below 100) it shows the rounded-down percentage, for
                                // example 42.7 shows "42%". At 100 it shows the short edit label
                                // only if the progress data reports completion; otherwise it keeps
                                // showing the percentage.
                                stringResource(WordingR.string.edit_profile)
                            } else if (progress.value < 100f) {
                                "${progress.value.toInt()}%"
                            } else if (editProfileProgressData.isCompleted()) {
                                stringResource(WordingR.string.common_edit)
                            } else {
                                "${progress.value.toInt()}%"
                            }
                            Text(
                                text = editText,
                                modifier = Modifier.align(Alignment.CenterVertically),
                                style = TextStyle(
                                    fontSize = 12.sp,
                                    lineHeight = 16.8.sp,
                                    fontWeight = FontWeight(600),
                                    color = colorResource(pdb.app.base.R.color.content_bg),
                                    textAlign = TextAlign.Center,
                                    letterSpacing = 0.24.sp,
                                )
                            )
                        }
                        // Unit as the key means the pulse plays once each time this header enters
                        // composition. It waits 1.5s, scales up to 1.25 over 500ms with ease-out,
                        // then returns to 1 over 250ms with ease-in.
                        LaunchedEffect(Unit) {
                            delay(1500)
                            editScaleAni.animateTo(1.25f, tween(500, easing = EaseOut))
                            editScaleAni.animateTo(1f, tween(250, easing = EaseIn))
                        }
                    }
                    // weight(1f) gives the name column all the space between the avatar and the
                    // trailing arrow. BoxWithConstraints inside it reads that width as maxWidth.
                    Column(
                        modifier = Modifier.weight(1f).padding(horizontal = 12.dp)
                            .align(Alignment.CenterVertically),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The name and the tag are stacked in one Box, not a Row. The tag is
                        // positioned by an explicit x offset that is computed from measured sizes.
                        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                            // This holds the tag's measured pixel width. Only the dp conversion
                            // inside onSizeChanged feeds the layout math.
                            var mbtiWidth by remember { mutableIntStateOf(0) }
                            // The name's laid-out width in dp, updated on every text layout.
                            var nameWidth by remember { mutableStateOf(0.dp) }
                            // The x position of the tag: the visible name width, capped at
                            // nameMaxWidth, plus a 4dp gap.
                            var mbtiOffset by remember { mutableStateOf(0.dp) }
                            val density = LocalDensity.current
                            // Starts as the full available width. It shrinks to maxWidth minus the
                            // tag width minus 4dp once the tag has been measured, so a long name
                            // ellipsizes instead of running under the tag.
                            var nameMaxWidth by remember { mutableStateOf(maxWidth) }
                            // The MBTI tag sits right after the name; the name shrinks when both don't fit
                            Text(
                                text = user.username,
                                modifier = Modifier.requiredWidthIn(max = nameMaxWidth),
                                style = TextStyle(
                                    fontSize = 16.sp,
                                    lineHeight = 22.4.sp,
                                    fontWeight = FontWeight(600),
                                    color = colorResource(pdb.app.base.R.color.gray_01),
                                    letterSpacing = 0.48.sp,
                                ),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                onTextLayout = {
                                    nameWidth = with(density) { it.size.width.toDp() }
                                    mbtiOffset = (if (nameWidth > nameMaxWidth) nameMaxWidth else nameWidth) + 4.dp
                                }
                            )
                            // When mbti() returns null, no tag is drawn and the name keeps the
                            // full width.
                            user.mbti()
                                ?.let {
                                    Text(
                                        text = it,
                                        modifier = Modifier.offset(x = mbtiOffset)
                                            .align(Alignment.CenterStart)
                                            .background(
                                                colorResource(R.color.orange_04).copy(alpha = 0.1f),
                                                RoundedCornerShape(3.dp)
                                            )
                                            .padding(horizontal = 3.dp, vertical = 1.dp)
                                            .onSizeChanged { size ->
                                                mbtiWidth = size.width
                                                // For example, with maxWidth 200dp and a 30dp tag,
                                                // the name is capped at 166dp. A name that measures
                                                // 180dp then gets an offset of 170dp, so the tag
                                                // fills 170 to 200dp. A 100dp name gets an offset of
                                                // 104dp.
                                                nameMaxWidth =
                                                    maxWidth - with(density) { size.width.toDp() } - 4.dp
                                                // The offset is recomputed here as well as in
                                                // onTextLayout, because either measurement can
                                                // finish last. The value stays correct whichever one
                                                // changes.
                                                mbtiOffset =
                                                    (if (nameWidth > nameMaxWidth) nameMaxWidth else nameWidth) + 4.dp
                                            },
                                        style = TextStyle(
                                            fontSize = 10.sp,
                                            lineHeight = 14.sp,
                                            fontWeight = FontWeight(600),
                                            color = colorResource(R.color.orange_04),
                                            letterSpacing = 0.3.sp,
                                        )
                                    )
                                }
                        }
                    }
                    // The arrow opens the user's own public page by user.id, which is separate
                    // from the row's about-me navigation that uses the session's user id.
                    Image(
                        painterResource(pdb.app.base.R.drawable.ic_arrow_24),
                        "",
                        modifier = Modifier.align(Alignment.CenterVertically).clickable {
                            onPreviewClick(user)
                        },
                        colorFilter = ColorFilter.tint(colorResource(pdb.app.base.R.color.gray_03))
                    )
                }

                Spacer(Modifier.height(24.dp))
                // Pro users get no banner. The billing LiveData is observed only inside this
                // branch, so it is not collected for them.
                if (!user.isProUser()) {
                    val billingState by viewModel.billingLiveData.observeAsState()
                    // The banner image comes from settings and stays null until the profile
                    // settings have loaded.
                    PremiumBannerCard(
                        billingState,
                        image = settings?.offerBgUrl,
                        onRequestGotoPremium = { onPremiumClick?.invoke() }
                    )
                }
                // A null coins value, or a null balance, is shown as 0, formatted with
                // formatCount.
                val coins by viewModel.coins.observeAsState()
                Card(
                    modifier = Modifier.padding(top = 12.dp, bottom = 0.dp, start = 0.dp, end = 0.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(pdb.app.base.R.color.content_bg)
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
                ) {
                    // The event is logged before the caller's navigation callback runs.
                    SettingActionCell(
                        name = stringResource(WordingR.string.coins),
                        onClick = {
                            AnalyticsTracker.logEvent("meCoinsClick")
                            onRequestToCoins()
                        }
                    ) {
                        // The icon link is read from the configs value at composition time. A null
                        // urlConfig passes a null link through to the renderer.
                        CoinIconRenderer.renderCoinText(
                            userContext.configs.value.urlConfig?.coinIconLink,
                            (coins?.balance ?: 0).formatCount()
                        )
                    }
                }
                Text(
                    text = stringResource(WordingR.string.user_center_community_section),
                    modifier = Modifier.padding(top = 32.dp, bottom = 12.dp, start = 12.dp, end = 0.dp),
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600),
                        color = colorResource(pdb.app.base.R.color.gray_01),
                        lineHeight = 22.4.sp,
                        letterSpacing = 0.48.sp,
                    )
                )
                // The stats row appears only when at least one count is positive. A null award
                // count is treated as 0, so a user with nothing in any of the three sees no row at
                // all.
                if (((user.awardPointsCount ?: 0) > 0) || (user.following > 0) || (user.followers > 0)) {
                    // Each tile gets weight 1, so the three tiles split the width equally, with
                    // 8dp gaps between them.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The awards tile navigates by the session's current user id, not by
                        // user.id.
                        ReceivedLike(
                            modifier = Modifier.weight(1F),
                            title = stringResource(WordingR.string.awards),
                            count = 0,
                            onClick = { onAwardsClick(userContext) }
                        ) {
                            Text(
                                text = (user.awardPointsCount ?: 0).formatCount(),
                                style = TextStyle(
                                    fontSize = 16.sp,
                                    lineHeight = 22.4.sp,
                                    fontWeight = FontWeight(400),
                                    color = colorResource(pdb.app.base.R.color.gray_02),
                                    letterSpacing = 0.48.sp,
                                ),
                                overflow = TextOverflow.Clip,
                                maxLines = 1
                            )
                        }

                        // Following and followers open the same list route with user.id, name and
                        // cover. Only the tab id passed to Router differs.
                        ReceivedLike(
                            modifier = Modifier.weight(1F),
                            title = stringResource(WordingR.string.common_following),
                            count = 0,
                            onClick = { onFollowingClick(user) }
                        ) {
                            Text(
                                text = user.following.formatCount(),
                                style = TextStyle(
                                    fontSize = 16.sp,
                                    lineHeight = 22.4.sp,
                                    fontWeight = FontWeight(400),
                                    color = colorResource(pdb.app.base.R.color.gray_02),
                                    letterSpacing = 0.48.sp,
                                ),
                                overflow = TextOverflow.Clip,
                                maxLines = 1
                            )
                        }

                        ReceivedLike(
                            modifier = Modifier.weight(1F),
                            title = stringResource(WordingR.string.common_follower),
                            count = 0,
                            onClick = { onFollowersClick(user) }
                        ) {
                            Text(
                                text = user.followers.formatCount(),
                                style = TextStyle(
                                    fontSize = 16.sp,
                                    lineHeight = 22.4.sp,
                                    fontWeight = FontWeight(400),
                                    color = colorResource(pdb.app.base.R.color.gray_02),
                                    letterSpacing = 0.48.sp,
                                ),
                                overflow = TextOverflow.Clip,
                                maxLines = 1
                            )
                        }
                    }
                }
                // The links share one rounded background. Both optional cells are hidden unless
                // their settings flag is true, so a null settings value hides them.
                Column(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .background(
                            colorResource(pdb.app.base.R.color.content_bg),
                            RoundedCornerShape(8.dp)
                        ),
                ) {
                    // The collections cell delegates to onEditInterestsClick. When that callback
                    // is null, the tap only logs the event.
                    SettingActionCell(
                        name = stringResource(WordingR.string.user_center_my_collections),
                        icon = pdb.app.base.R.drawable.icon_save,
                        onClick = { onMyCollectionsClick(onEditInterestsClick) }
                    )
                    if (settings?.showCommunityDisc == true) {
                        // Opens the community route for this user.
                        SettingActionCell(
                            name = stringResource(WordingR.string.user_center_my_commnunity_disc),
                            icon = pdb.app.base.R.drawable.icon_comments,
                            onClick = { onPostMomentClick(user) }
                        )
                    }
                    if (settings?.showPersonalityDisc == true) {
                        // Opens the personality route for this user.
                        SettingActionCell(
                            name = stringResource(WordingR.string.user_center_my_personnality_disc),
                            icon = pdb.app.base.R.drawable.icon_wiki,
                            onClick = { onShareProfileClick(user) }
                        )
                    }
                }
                // The background is applied after the padding, so the 32dp and 20dp gaps stay
                // transparent and only the cell itself is filled.
                SettingActionCell(
                    modifier = Modifier.padding(top = 32.dp, bottom = 20.dp).background(
                        colorResource(pdb.app.base.R.color.content_bg),
                        RoundedCornerShape(8.dp)
                    ),
                    name = stringResource(WordingR.string.common_setting),
                    icon = pdb.app.base.R.drawable.ic_setting_v2,
                    onClick = { onSettingClick.invoke() }
                )
                // A tap on the footer link goes to onRequestOptional and a long press goes to
                // onOptionalActionClick. Either callback may be null, in which case the gesture
                // does nothing.
                Feedback(
                    modifier = Modifier.padding(top = 32.dp),
                    onRequestFeedback = { onRequestOptional?.invoke() },
                    onRequestShareLogs = { onOptionalActionClick?.invoke() }
                )
                // Adds fixed empty space after the footer at the end of the scrolling column.
                Spacer(modifier = Modifier.size(141.dp))
            }

            // The top bar is declared after the column in the same Box, so it draws over the
            // scrolled content.
            AppTopBarBox(
                background = colorResource(pdb.app.base.R.color.content_bg)
            ) {
                // The back arrow appears only while blockExploreTab is true, which is the default.
                if (blockExploreTab) {
                    // fillMaxHeight with aspectRatio(1) makes a square tap target as tall as the
                    // bar. The 10dp padding comes after clickable, so the ripple covers the full
                    // square while the icon is inset.
                    Image(
                        painterResource(pdb.app.base.R.drawable.ic_back_arrow),
                        "navBack",
                        modifier = Modifier.fillMaxHeight().aspectRatio(1F)
                            .clickable { onBackClick() }.padding(10.dp),
                        contentScale = ContentScale.FillBounds,
                        colorFilter = ColorFilter.tint(colorResource(pdb.app.base.R.color.gray_02))
                    )
                }
                // This Row is aligned to the top end of the bar, opposite the back arrow.
                Row(
                    modifier = Modifier.align(Alignment.TopEnd),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        painterResource(pdb.app.base.R.drawable.ic_share_to_24),
                        "setting",
                        modifier = Modifier.fillMaxHeight().aspectRatio(1F).clickable {
                            onShareClick()
                        }.padding(10.dp),
                        contentScale = ContentScale.FillBounds,
                        colorFilter = ColorFilter.tint(colorResource(pdb.app.base.R.color.gray_02))
                    )
                }
            }
        }
    }
}

/**
 * Opens the public page of the given user by user.id, after logging the preview event.
 */
private fun onPreviewClick(user: UserInfo) {
    AnalyticsTracker.logEvent("mePreviewClick")
    Router.toUser(user.id)
}

/**
 * Opens profile settings with the "me" tracking scene. onEditProfileClick goes to the same
 * destination but logs a different event, which keeps avatar taps and chip taps apart in
 * analytics.
 */
private fun onAvatarClick() {
    AnalyticsTracker.logEvent("meAvatarClick")
    Router.toUserProfileSetting(clickTrackScene = "me")
}

/**
 * The awards center is opened for the session's current user id. The second argument is passed as
 * null.
 */
private fun onAwardsClick(userSession: UserContext) {
    AnalyticsTracker.logEvent("meAwardsClick")
    Router.toUserAwardCenter(userSession.currentUserId(), null)
}

/**
 * Opens the follow list on the following tab, passing the user's id, display name and cover.
 */
private fun onFollowingClick(user: UserInfo) {
    AnalyticsTracker.logEvent("meFollowingClick")
    Router.toUserFollowList(
        user.id, user.name(), user.coverUrl(),
        R.id.tab_user_following
    )
}

/**
 * This is the same route as onFollowingClick, but selects the follower tab.
 */
private fun onFollowersClick(user: UserInfo) {
    AnalyticsTracker.logEvent("meFollowersClick")
    Router.toUserFollowList(
        user.id, user.name(), user.coverUrl(),
        R.id.tab_user_follower
    )
}

/**
 * The event name refers to editing interests while the cell is labeled as collections. Either way,
 * the optional callback runs after the event is logged.
 */
private fun onMyCollectionsClick(onEditInterestsClick: (() -> Unit)?) {
    AnalyticsTracker.logEvent("meEditInterestsClick")
    onEditInterestsClick?.invoke()
}

/**
 * Wraps the user's id, name and cover in BasicCoverNameInfo for the community route.
 */
private fun onPostMomentClick(user: UserInfo) {
    AnalyticsTracker.logEvent("mePostMomentClick")
    Router.toUserCommunity(BasicCoverNameInfo(user.id, user.name(), user.coverUrl()))
}

/**
 * Builds the same BasicCoverNameInfo as onPostMomentClick but opens the personality route.
 */
private fun onShareProfileClick(user: UserInfo) {
    AnalyticsTracker.logEvent("meShareProfileClick")
    Router.toUserPersonality(BasicCoverNameInfo(user.id, user.name(), user.coverUrl()))
}

private fun onEditProfileClick() {
    AnalyticsTracker.logEvent("meEditProfileClick")
    Router.toUserProfileSetting(clickTrackScene = "me")
}

/**
 * Uses the session's current user id and lands on the about-me tab.
 */
private fun onUserInfoClick(userSession: UserContext) {
    AnalyticsTracker.logEvent("meUserInfoClick")
    Router.toUser(userSession.currentUserId(), toTabId = "aboutMe")
}

/**
 * Shares the log files in a new coroutine on the given scope and returns at once. The caller's
 * scope decides the dispatcher and the lifetime.
 */
fun shareLogs(scope: CoroutineScope, context: Context) {
    scope.launch {
        DailyLogWriter.shareLogs(context)
    }.invokeOnCompletion { e ->
        if (e != null) {
            // invokeOnCompletion receives a non-null cause both when sharing throws and when the
            // scope is cancelled first, so both cases are logged.
            e.logError()
        }
    }
}

/**
 * Logs the feedback event and shows a bottom sheet with a text line, three email options and a
 * cancel group. Each option opens a feedback email with its own subject and a template body. The
 * context must be able to resolve the wording strings, and the sheet is shown through
 * fragmentManager under the "Feedback" tag.
 */
fun showFeedbackActions(context: Context, fragmentManager: FragmentManager) {
    AnalyticsTracker.logEvent("meFeedbackClick")
    // The ids of the cells are the contract with the when block below. Id 0 is the non-button text
    // line, and ids 1 to 3 are the actionable buttons.
    val actions = arrayOf(
        BottomAction.ActionGroup(
            arrayOf<BottomAction.CellItem>(
                BottomAction.TextCell(
                    id = 0,
                    text = context.getString(WordingR.string.user_center_fb_any_feedback) + " " + context.getString(WordingR.string.user_center_fb_let_us_know),
                ),
                BottomAction.ButtonCell(
                    id = 1,
                    text = context.getString(WordingR.string.user_center_fb_translate_error),
                ),
                BottomAction.ButtonCell(
                    id = 2,
                    text = context.getString(WordingR.string.user_center_fb_report_bug),
                ),
                BottomAction.ButtonCell(
                    id = 3,
                    text = context.getString(WordingR.string.user_center_fb_suggestions),
                ),
            )
        ),
        BottomAction.createCancelGroup(context)
    )
    // The clicked item may be null. A null item, id 0 and the cancel group all match no branch, so
    // they just let the sheet close without sending anything.
    BottomAction.newInstance(actions) { v ->
        when (v?.id) {
            1 -> {
                // The feedback address is both the recipient and an argument to
                // buildEmailBody$default. The body starts with placeholder prompts for the
                // language, the location and the corrected text.
                FeedbackEmailLauncher.sendFeedbackEmail(
                    context, UserContext.feedbackEmail(), "Pdb App Translation",
                    FeedbackEmailLauncher.`buildEmailBody$default`(
                        "Language: [Specify the language]\n\nLocation: [Specify the screen or section where the error occurred or attach a screenshot]\n\nCorrected Text: [Provide the accurate translation or suggest a corrected version]",
                        UserContext.feedbackEmail(), null, null, 12, null
                    )
                )
            }

            // The bug template asks for the location, a description and reproduction steps, each
            // separated by a blank line.
            2 -> {
                FeedbackEmailLauncher.sendFeedbackEmail(
                    context, UserContext.feedbackEmail(), "Pdb App Bug Report",
                    FeedbackEmailLauncher.`buildEmailBody$default`(
                        "Location: [Specify the screen or section where the bug occurred]\n\n" +
                                "Bug Description: [Provide a clear and concise description of the bug]\n\n" +
                                "Steps to Reproduce: [Outline the steps necessary to reproduce the bug]",
                        UserContext.feedbackEmail(), null, null, 12, null
                    )
                )
            }

            // Suggestions get a one-line prompt instead of a structured template.
            3 -> {
                FeedbackEmailLauncher.sendFeedbackEmail(
                    context, UserContext.feedbackEmail(), "Pdb Suggestions",
                    FeedbackEmailLauncher.`buildEmailBody$default`("Your suggestion: ", UserContext.feedbackEmail(), null, null, 12, null)
                )
            }
        }
    }.show(fragmentManager, "Feedback")
}

/**
 * Draws the centered feedback footer: an icon, a title, a description and a tappable link line. A
 * single tap on the link line calls onRequestFeedback and a long press calls onRequestShareLogs.
 * No other part of the footer reacts to touch.
 */
@Composable
fun Feedback(
    modifier: Modifier = Modifier,
    onRequestFeedback: () -> Unit,
    onRequestShareLogs: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The icon is tinted green, so its drawable colors are replaced by a single tone.
        Image(
            painterResource(pdb.app.base.R.drawable.ic_feature_premium_search),
            "bee yourself",
            modifier = Modifier.padding(bottom = 16.dp).size(60.dp).align(Alignment.CenterHorizontally),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(colorResource(pdb.app.base.R.color.pbdgreen_04))
        )
        Text(
            text = stringResource(WordingR.string.user_center_fb_title),
            modifier = Modifier.padding(horizontal = 32.dp).align(Alignment.CenterHorizontally),
            style = TextStyle(
                fontSize = 16.sp,
                lineHeight = 22.4.sp,
                fontWeight = FontWeight(600),
                color = colorResource(pdb.app.base.R.color.gray_02),
                textAlign = TextAlign.Center,
                letterSpacing = 0.48.sp,
            )
        )
        Text(
            text = stringResource(WordingR.string.user_center_fb_desc),
            modifier = Modifier.padding(horizontal = 32.dp, vertical = 4.dp).align(Alignment.CenterHorizontally),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 19.6.sp,
                fontWeight = FontWeight(400),
                color = colorResource(pdb.app.base.R.color.gray_04),
                textAlign = TextAlign.Center,
                letterSpacing = 0.42.sp,
            )
        )
        // The line reads as the any-feedback text, a space, the let-us-know text in green medium
        // weight, and then an inline arrow slot keyed "arrow".
        val annotatedString = buildAnnotatedString {
            append(stringResource(WordingR.string.user_center_fb_any_feedback))
            append(" ")
            withStyle(
                SpanStyle(
                    color = colorResource(pdb.app.base.R.color.pbdgreen_04),
                    fontWeight = FontWeight.Medium
                )
            ) {
                append(stringResource(WordingR.string.user_center_fb_let_us_know))
            }
            // This key must match the key in the inlineContent map below. Otherwise the
            // placeholder renders as nothing.
            appendInlineContent("arrow")
        }
        // The modifier is ordered as align, then padding, then pointerInput, so the gesture area
        // is the text inside the padding, not the padded box.
        Text(
            text = annotatedString,
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(horizontal = 32.dp, vertical = 12.dp)
                .pointerInput(Unit) {
                    // detectTapGestures tells the two gestures apart. A press held past the
                    // long-press timeout fires only onLongPress, and a quick release fires only
                    // onTap.
                    detectTapGestures(onLongPress = { onRequestShareLogs() }, onTap = { onRequestFeedback() })
                },
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 19.6.sp,
                fontWeight = FontWeight(400),
                color = colorResource(pdb.app.base.R.color.gray_02),
                textAlign = TextAlign.Center,
                letterSpacing = 0.42.sp,
            ),
            inlineContent = mapOf(
                "arrow" to InlineTextContent(Placeholder(16.sp, 16.sp, PlaceholderVerticalAlign.Center))
                {
                    // The 16sp by 16sp placeholder is vertically centered on the text line, so the
                    // arrow icon scales to match the font size.
                    Icon(
                        painterResource(pdb.app.base.R.drawable.ic_arrow_24),
                        "arrow", tint = colorResource(pdb.app.base.R.color.gray_02)
                    )
                })
        )
    }
}
