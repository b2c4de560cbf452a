/*
 * Renders a full-screen flash-sale offer in Compose, styled from the colors, texts, images and
 * feature list carried by the sale state's theme. FlashSaleScreen stacks a background image, a
 * title with an optional highlighted line, a scrolling feature list, an optional free-trial switch
 * row, optional plan rows, a countdown-driven continue button, legal links and a close icon that
 * fades in after a delay. Clicks are passed to the caller's callbacks rather than handled here, so
 * the selection shown comes only from the state and plan list passed in. ContinueButton chooses
 * its label from the same state and draws a pulsing halo, while PremiumRow gives the free row and
 * each plan row a shared bordered, tappable frame.
 */
package unnamed

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.clickable
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowInsetsCompat
import coil.compose.AsyncImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import pdb.app.base.R.color
import pdb.app.base.R.drawable
import pdb.app.base.web.WebBrowserActivity
import pdb.app.billing.FlashSaleState
import pdb.app.wording.R.string
import unnamed.PlanItem as Plan

/**
 * Full-width pill button whose label follows the state: showPlans wins over a free trial, and a
 * free trial (freeDay > 0) wins over the limited-offer text. For example, showPlans false with
 * freeDay 3 gives the free-trial label, and freeDay 0 gives the offer label. The halo animation
 * runs for as long as the button stays in composition.
 */
@Composable
fun ContinueButton(
    state: FlashSaleState,
    backgroundColor: Color,
    textColor: Color,
    onContinueClick: () -> Unit
) {
    // pulsing halo drawn behind the button
    val infiniteTransition = rememberInfiniteTransition(label = "loop")
    // All three animated values use the same 1500 ms tween after a 500 ms delay, so they stay in
    // step. Each cycle, the halo grows from 1x to 1.2x wide while fading out. infiniteRepeatable
    // restarts by default, so each cycle jumps back to the start instead of reversing.
    val scale = infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.2f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, delayMillis = 500),
        ),
        label = "scale",
    )
    // The vertical scale is larger than the horizontal one, so the halo spreads more above and
    // below. At the 48 dp minimum height, a factor of 1.6 makes the halo about 77 dp tall.
    val scaleY = infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.6f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, delayMillis = 500),
        ),
        label = "scaleY",
    )
    // The halo starts at half opacity and reaches fully transparent exactly when it reaches its
    // largest size, so the loop's jump back to scale 1 is hidden.
    val alpha = infiniteTransition.animateFloat(
        initialValue = 0.5f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, delayMillis = 500),
        ),
        label = "alpha",
    )
    // Only the container colors are overridden, and textButtonColors supplies the rest. The
    // disabled container is the same background at half opacity.
    val colors = ButtonDefaults.textButtonColors(
        containerColor = backgroundColor,
        disabledContainerColor = backgroundColor.copy(alpha = 0.5f),
    )
    // The start padding of 36 dp against 16 dp at the end offsets the 24 dp arrow, so the centered
    // label sits close to the middle of the whole button.
    Button(
        modifier = Modifier
            .defaultMinSize(minHeight = 48.dp)
            .fillMaxWidth()
            .drawWithContent {
                // The animated values are read inside the draw lambda, so each animation frame
                // only redraws the button and does not recompose it.
                val s = scale.value
                val sy = scaleY.value
                val center = this.center
                val drawContext = this.drawContext
                val size = drawContext.size
                // The canvas is saved before scaling and restored in finally, so the scale affects
                // only the halo. The size is restored as well, and drawContent then draws the real
                // button unscaled.
                drawContext.canvas.save()
                try {
                    // The scale pivots on the center, so the halo grows equally on both sides of
                    // the button.
                    drawContext.transform.scale(s, sy, center)
                    // A corner radius of half the height turns the rectangle into a pill that
                    // matches the button's CircleShape.
                    drawRoundRect(
                        color = backgroundColor.copy(alpha = alpha.value),
                        cornerRadius = androidx.compose.ui.geometry.CornerRadius(this.size.height / 2, this.size.height / 2)
                    )
                } finally {
                    drawContext.canvas.restore()
                    drawContext.size = size
                }
                // The content is drawn after the halo, so the button sits on top of it.
                drawContent()
            },
        shape = CircleShape,
        colors = colors,
        onClick = onContinueClick,
        contentPadding = PaddingValues(start = 36.dp, top = 13.dp, end = 16.dp, bottom = 13.dp)
    ) {
        // The conditions are checked in order and the first true one picks the label. Because
        // showPlans is checked first, the free-trial text never appears while plans are shown.
        val text = buildAnnotatedString {
            when {
                state.showPlans -> {
                    append(stringResource(string.common_continue))
                }
                state.freeDay > 0 -> {
                    append(stringResource(string.start_free_trial))
                }
                else -> {
                    append(stringResource(string.premium_claim_limited_offer_x))
                }
            }
        }
        // weight(1f) gives the label all the width the arrow does not use, which keeps the arrow
        // pinned to the end.
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f)
                .padding(vertical = 2.dp),
            text = text,
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
        // The arrow is tinted with the same textColor as the label, so both change together with
        // the theme.
        Image(
            painter = painterResource(drawable.ic_arrow_right),
            contentDescription = "arrow right",
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically),
            contentScale = ContentScale.FillWidth,
            colorFilter = ColorFilter.tint(textColor),
        )
    }
}

/**
 * Plan rows appear only when state.showPlans is true and plans is not null, and plans defaults to
 * null. onCountDownEnd is optional and is called only if the countdown is shown and runs to its
 * end.
 */
@Composable
fun FlashSaleScreen(
    state: FlashSaleState,
    plans: List<Plan>? = null,
    onPlanClick: (Plan) -> Unit,
    onContinueClick: () -> Unit,
    onRequestClose: () -> Unit,
    onFreeSwitcherClick: () -> Unit,
    onCountDownEnd: (() -> Unit)? = null,
) {
    // Each theme color is converted once and cached until its rgba value changes, so
    // recompositions caused by selection changes do not convert it again. The close icon color may
    // be null and then stays null, and the close icon falls back to a resource color.
    val textColor = remember(state.saleData.theme.fontColor.rgba) {
        ColorConverter.toColor(state.saleData.theme.fontColor.rgba)
    }
    val closeIconColor = remember(state.saleData.theme.closeIconColor?.rgba) {
        state.saleData.theme.closeIconColor?.rgba?.let { ColorConverter.toColor(it) }
    }
    val accentColor = remember(state.saleData.theme.accentColor.rgba) {
        ColorConverter.toColor(state.saleData.theme.accentColor.rgba)
    }
    val backgroundColor = remember(state.saleData.theme.backgroundColor.rgba) {
        ColorConverter.toColor(state.saleData.theme.backgroundColor.rgba)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor),
    ) {
        // The image fills the width at the top and takes its own height from its aspect ratio. The
        // solid background color shows below it and while it loads.
        AsyncImage(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            model = state.saleData.theme.backgroundImage,
            contentDescription = "offer bg",
            contentScale = ContentScale.FillWidth,
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The space of 44 dp plus the status bar inset is reserved for the close icon, which
            // is drawn 44 dp tall at the same top inset.
            Spacer(Modifier.size(44.dp + topPadding(WindowInsetsCompat.Type.statusBars())))
            // content
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(bottom = 32.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Aligning this column to the bottom of the weighted box pushes the title and
                // features down, so they sit just above the plan area.
                Column(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // title / super title
                    val highlightStyle = SpanStyle(
                        color = accentColor,
                    )
                    // The theme title always comes first.
                    val p1 = state.saleData.theme.title
                    val p2 = state.highlightTitle
                    // When highlightTitle is present, it goes on a new line in the accent color,
                    // and the newline is inside the styled span. For example, a title plus a
                    // highlight gives two centered lines, with the second one accented. When
                    // highlightTitle is null, only the title is shown.
                    val finalTitle = buildAnnotatedString {
                        append(p1)
                        if (p2 != null) {
                            withStyle(highlightStyle) {
                                append("\n")
                                append(p2)
                            }
                        }
                    }
                    Text(
                        modifier = Modifier
                            .padding(start = 32.dp, top = 32.dp, end = 32.dp)
                            .fillMaxWidth(),
                        text = finalTitle,
                        color = textColor,
                        fontSize = 32.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                    )

                    // premium items
                    Column(
                        modifier = Modifier
                            .padding(start = 24.dp, top = 32.dp, end = 24.dp)
                            .align(Alignment.CenterHorizontally)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                    ) {
                        // Each feature is shown as one PremiumItem, 24 dp apart, and the column
                        // scrolls when the features are taller than the space left.
                        state.saleData.theme.features.forEach {
                            PremiumItem(it, textColor)
                        }
                    }
                }
            }
            // plans
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, end = 32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // free row
                if (state.showFreeSwitcher) {
                    // Tapping the row only calls onFreeSwitcherClick. The switch position and the
                    // text dimming come from state.isFreeChecked, so the caller must update the
                    // state for the toggle to change.
                    PremiumRow(
                        selected = state.isFreeChecked,
                        accentColor = accentColor,
                        textColor = textColor,
                        onClick = {
                            onFreeSwitcherClick.invoke()
                        },
                        content = {
                            Text(
                                modifier = Modifier
                                    .weight(1f)
                                    .align(Alignment.CenterVertically),
                                text = stringResource(
                                    string.premium_start_x_day_free_trial,
                                    state.freeDay.toString(),
                                ),
                                color = textColor.copy(alpha = if (state.isFreeChecked) 1f else 0.5f),
                                fontSize = 14.sp,
                                fontWeight = FontWeight(600),
                                lineHeight = 19.6.sp,
                                letterSpacing = 0.42.sp,
                            )
                            switcher(
                                modifier = Modifier.align(Alignment.CenterVertically),
                                isOn = state.isFreeChecked,
                                textColor = textColor,
                                toggledBackground = accentColor,
                                untoggledBackground = accentColor.copy(alpha = 0.2f),
                            )
                        },
                    )
                }

                // pro rows
                if (state.showPlans && plans != null) {
                    // An 8 dp spacer goes before every plan, including the first, which also
                    // separates the first plan from the free row above it.
                    plans.forEach {
                        Spacer(Modifier.height(8.dp))
                        // The row tap and the checkbox both call onPlanClick with the same plan.
                        // Selection is never changed here, only reported.
                        PremiumRow(
                            selected = it.selected,
                            accentColor = accentColor,
                            textColor = textColor,
                            onClick = {
                                onPlanClick(it)
                            },
                            content = {
                                Column(
                                    modifier = Modifier
                                        .weight(1f)
                                        .align(Alignment.CenterVertically)
                                        .padding(vertical = 8.dp),
                                    verticalArrangement = Arrangement.spacedBy(2.dp),
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    Row(
                                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                                        verticalAlignment = Alignment.Top,
                                    ) {
                                        // Unselected plans show their title at half opacity. The
                                        // same rule dims the description below it.
                                        Text(
                                            text = it.title,
                                            color = if (it.selected) {
                                                textColor
                                            } else {
                                                textColor.copy(alpha = 0.5f)
                                            },
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight(600),
                                            lineHeight = 19.6.sp,
                                            letterSpacing = 0.42.sp,
                                        )
                                        // The badge uses the screen background color on an accent
                                        // chip, reversing the usual colors, and it is shown only
                                        // when the plan has one.
                                        if (it.badge != null) {
                                            Text(
                                                modifier = Modifier
                                                    .background(
                                                        color = accentColor,
                                                        shape = RoundedCornerShape(4.dp),
                                                    )
                                                    .padding(horizontal = 4.dp, vertical = 3.dp),
                                                text = it.badge,
                                                color = backgroundColor,
                                                fontSize = 10.sp,
                                                fontWeight = FontWeight(600),
                                                lineHeight = 14.sp,
                                                letterSpacing = 0.3.sp,
                                                textAlign = TextAlign.Center,
                                            )
                                        }
                                    }
                                    Text(
                                        text = it.description,
                                        color = if (it.selected) {
                                            textColor
                                        } else {
                                            textColor.copy(alpha = 0.5f)
                                        },
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight(400),
                                        lineHeight = 14.sp,
                                        letterSpacing = 0.3.sp,
                                    )
                                }
                                Box(
                                    modifier = Modifier
                                        .padding(end = 8.dp)
                                        .align(Alignment.CenterVertically),
                                    contentAlignment = Alignment.TopStart,
                                ) {
                                    // A checked box is filled with the accent color and uses the
                                    // background color for its mark. An unchecked box uses the
                                    // text color at 20% opacity.
                                    CheckBoxContent(
                                        checked = it.selected,
                                        color = if (it.selected) {
                                            accentColor
                                        } else {
                                            textColor.copy(alpha = 0.2f)
                                        },
                                        checkmarkColor = backgroundColor,
                                        onCheckedChange = { _ ->
                                            onPlanClick.invoke(it)
                                        },
                                        modifier = Modifier.size(20.dp),
                                    )
                                }
                            },
                        )
                    }
                }
                // This 16 dp gap is always present, whether or not any free or plan rows were
                // shown.
                Spacer(Modifier.height(16.dp))

                // payment desc
                if (state.paymentDesc != null) {
                    // The extra 52 dp gap above the payment description is added only when a
                    // description is present.
                    Spacer(Modifier.height(52.dp))
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(bottom = 12.dp),
                        text = state.paymentDesc,
                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 19.6.sp,
                        letterSpacing = 0.42.sp,
                        textAlign = TextAlign.Center,
                    )
                }

                // try button
                Box(
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The remember call has no keys, so the deadline is fixed at first
                    // composition, and a later change to saleData.countdown does not move it. The
                    // countdown is in seconds, so a countdown of 90 sets the deadline 90,000 ms
                    // after first composition.
                    val finalValue = remember {
                        System.currentTimeMillis() + state.saleData.countdown * 1000L
                    }
                    // Each tick of the effect writes the formatted remaining seconds into this
                    // state.
                    val countDown = remember { mutableStateOf("") }
                    // The effect has a constant key, so it starts once when showCountDown becomes
                    // true. If showCountDown turns false, the effect leaves composition and is
                    // cancelled. If it turns true again, a new run counts toward the same
                    // remembered deadline.
                    if (state.showCountDown) {
                        LaunchedEffect(key1 = "countDown") {
                            // Each pass computes the whole seconds left, publishes them, and then
                            // waits one second, and the loop continues while seconds is 0 or more.
                            // Long division truncates toward zero, so from 2500 ms the passes give
                            // 2, 1, 0, 0 (at about -500 ms), then -1, and then the loop stops.
                            do {
                                // If the effect's coroutine is no longer active, for example after
                                // leaving composition, the loop returns early and onCountDownEnd
                                // is never called.
                                if (!isActive) {
                                    return@LaunchedEffect
                                }
                                val currentValue = System.currentTimeMillis()
                                val seconds = (finalValue - currentValue) / 1000
                                countDown.value = DateFormatter.format(seconds)
                                delay(1000)
                            } while (seconds >= 0L)
                            // After the last tick there is one more second of waiting before the
                            // end callback, so it fires about two seconds after the deadline.
                            delay(1000)
                            // The end callback runs once per completed effect run, and only if the
                            // caller supplied it.
                            onCountDownEnd?.invoke()
                        }
                    }
                    // The accent color is passed as the button background and the screen
                    // background color as its text color, so the button reverses the screen
                    // palette.
                    ContinueButton(state, accentColor, backgroundColor, onContinueClick)
                }
                // bottom term desc
                if (state.bottomTermDesc != null) {
                    // The terms text is shown only when present, at half the text opacity, full
                    // width and centered.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        text = state.bottomTermDesc,
                        color = textColor.copy(alpha = 0.5f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 16.8.sp,
                        letterSpacing = 0.36.sp,
                        textAlign = TextAlign.Center,
                    )
                }

                // privacy
                val context = LocalContext.current
                // The two legal links sit side by side, centered, 32 dp apart, in very faint text.
                Row(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(32.dp),
                ) {
                    Text(
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                            .tappable {
                                // Opens the terms page in WebBrowserActivity, using the context
                                // from LocalContext.
                                openTermsOfService(context)
                            },
                        text = stringResource(string.setting_terms_of_service),
                        color = textColor.copy(alpha = 0.2f),
                        fontSize = 10.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 14.sp,
                        letterSpacing = 0.3.sp,
                        textAlign = TextAlign.Center,
                    )
                    Text(
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                            .tappable {
                                // Opens the privacy page the same way as the terms link.
                                openPrivacyPolicy(context)
                            },
                        text = stringResource(string.setting_privacy_policy),
                        color = textColor.copy(alpha = 0.2f),
                        fontSize = 10.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 14.sp,
                        letterSpacing = 0.3.sp,
                        textAlign = TextAlign.Center,
                    )
                }

                // This empty spacer takes the height of the navigation bar inset, which keeps the
                // links above the system navigation bar.
                Spacer(Modifier.navigationBarsPadding())
            }
        }
        // close button
        val alpha = remember(state.saleData.closeButtonDelay) { Animatable(0f) }
        // The close icon starts invisible and fades to 0.3 opacity over 350 ms after
        // closeButtonDelay milliseconds, or after 2000 ms when the delay is null. The Animatable
        // and the effect are both keyed on the delay, so a new delay restarts the fade from 0.
        LaunchedEffect(state.saleData.closeButtonDelay) {
            alpha.animateTo(
                targetValue = 0.3f,
                animationSpec = tween(
                    durationMillis = 350,
                    delayMillis = state.saleData.closeButtonDelay ?: 2000,
                    easing = EaseOut,
                )
            )
        }
        // A 44 dp box with 6 dp inner padding draws a 32 dp icon, lined up with the status bar
        // inset that the spacer above reserves. The tint uses the theme's close color, or the
        // resource white at 20% opacity when the theme gives none.
        Image(
            modifier = Modifier
                .padding(start = 6.dp, top = topPadding(WindowInsetsCompat.Type.statusBars()))
                .size(44.dp)
                .alpha(alpha.value)
                .clickable(onClick = {
                    onRequestClose.invoke()
                })
                .padding(6.dp),
            painter = painterResource(id = drawable.ic_close_24),
            contentDescription = "close",
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(closeIconColor ?: colorResource(color.solid_white_55).copy(alpha = 0.2f)),
        )
    }
}

/**
 * Opens the fixed privacy policy page in the in-app WebBrowserActivity.
 */
private fun openPrivacyPolicy(context: Context) {
    context.let { context ->
        WebBrowserActivity.open(context, "https://site.example/privacy.php")
    }
}

/**
 * Opens the fixed terms of service page in the in-app WebBrowserActivity.
 */
private fun openTermsOfService(context: Context) {
    context.let { context ->
        WebBrowserActivity.open(context, "https://site.example/terms.php")
    }
}

/**
 * A full-width row with a rounded 1 dp border: accent-colored when selected, and the text color at
 * 20% opacity otherwise. The content lambda runs in RowScope, so callers can use weight and align
 * on their children, as the free row and the plan rows do. Items are spaced 16 dp apart.
 */
@Composable
fun PremiumRow(
    selected: Boolean,
    accentColor: Color,
    textColor: Color,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = if (selected) accentColor else textColor.copy(alpha = 0.2f),
                shape = RoundedCornerShape(8.dp),
            )
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
            .tappable(onClick),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
        content = content,
    )
}
