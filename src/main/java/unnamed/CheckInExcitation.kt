/*
 * Draws the daily check-in progress UI in Jetpack Compose. CheckInExcitation is a compact strip: a
 * title, one badge per day up to totalDays, and a close icon laid over the corner.
 * CheckInExcitationActiveScreen is a full-screen overlay: a looping Lottie gift, badges for the
 * days reached so far, a title and two buttons. Both build each day's badge with CheckInItem, and
 * both read colors from ThemeLocals' current palette. The callers own all state; these functions
 * only report taps through the lambdas they are given.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import pdb.app.base.R
import pdb.app.wording.R as WordingR

/**
 * The day state comes only from currentDay. If totalDays is zero or negative, the range is empty
 * and the row has no badges. If currentDay is at least totalDays, no badge is dimmed.
 */
@Composable
fun CheckInExcitation(
    modifier: Modifier,
    title: String,
    currentDay: Int,
    totalDays: Int = 7,
    onRequestClose: () -> Unit
) {
    // Box stacks its children, so the close icon declared after the Column is drawn on top of it,
    // pinned to the top-end corner.
    Box(modifier) {
        Column(
            modifier = Modifier
                .padding(top = 16.dp, bottom = 8.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The 36dp side padding keeps the centred title text out of the corner where the 24dp
            // close icon sits.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 36.dp),
                text = title,
                style = TextStyle(
                    color = ThemeLocals.colors.current.titleColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.42.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.6.sp,
                ),
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Each badge gets an equal weight, so the row's width is split evenly across the
                // days. For example, totalDays = 7 gives seven equal slots.
                for (it in 1..totalDays) {
                    // The icon and colors depend only on whether the day is the last one, not on
                    // currentDay. Unreached days still show the checked icon and differ only by
                    // the dimming. With currentDay = 3 and totalDays = 7, days 1–3 are full
                    // opacity, days 4–6 are at 0.3, and day 7 shows the gift at full opacity.
                    CheckInItem(
                        // Days after the current one are dimmed, except the final reward day
                        modifier = Modifier.weight(1f).alpha(
                            if (it > currentDay && it != totalDays) 0.3f else 1f
                        ),
                        backgroundColor = if (it < totalDays) {
                            ThemeLocals.colors.current.checkedDayBackground
                        } else {
                            ThemeLocals.colors.current.accent.copy(alpha = 0.3f)
                        },
                        textColor = if (it < totalDays) {
                            ThemeLocals.colors.current.checkedDayIcon
                        } else {
                            ThemeLocals.colors.current.accent
                        },
                        iconRes = if (it < totalDays) R.drawable.ic_chekced else R.drawable.icon_gift_colorful,
                        text = stringResource(WordingR.string.day_num, it.toString())
                    )
                }
            }
        }
        // The icon is tinted from the theme and passes onRequestClose to noRippleClickable. It has
        // no content description, so screen readers get no label for it.
        Image(
            painter = painterResource(R.drawable.ic_close_24),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(24.dp)
                .noRippleClickable(onRequestClose),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(ThemeLocals.colors.current.closeIconTint)
        )
    }
}

/**
 * Unlike CheckInExcitation, this shows only days 1 through currentDay. There is no totalDays, so
 * the final badge is always the current day. When currentDay is zero or less, the badge row is
 * empty but the rest of the screen still draws.
 */
@Composable
fun CheckInExcitationActiveScreen(
    title: String,
    actionText: String,
    currentDay: Int,
    onContinueClick: () -> Unit,
    onLaterClick: () -> Unit,
) {
    // The backdrop fills the whole screen behind the centred column.
    Box(Modifier.fillMaxSize().background(Color(0xB3000000))) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(horizontal = 48.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The composition is null until the asset has loaded. Until then, LottieAnimation
            // draws nothing in its 196dp box. Passing Int.MAX_VALUE as iterations makes the
            // animation keep looping while the screen is shown.
            LottieAnimation(
                composition = unwrapLottieComposition(rememberLottieComposition(LottieCompositionSpec.Asset("offer_gift.json"))),
                modifier = Modifier
                    .size(196.dp)
                    .align(Alignment.CenterHorizontally),
                iterations = Int.MAX_VALUE,
                contentScale = ContentScale.Fit,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The number of badges grows with currentDay, so each badge's weighted share of
                // the row shrinks as more days are shown. For example, day 2 splits the row in
                // half and day 5 splits it into fifths.
                for (it in 1..currentDay) {
                    // The earlier days share one fixed color for their circle and label and show
                    // the checked icon. Only the current day gets the accent background, the
                    // filled gift and a white tint. With currentDay = 3, days 1 and 2 are checked
                    // and day 3 is the gift.
                    CheckInItem(
                        modifier = Modifier.weight(1f),
                        backgroundColor = if (it < currentDay) {
                            Color(0x99FFFFFF)
                        } else {
                            ThemeLocals.colors.current.accent
                        },
                        iconRes = if (it < currentDay) R.drawable.ic_chekced else R.drawable.ic_gift_fill,
                        textColor = if (it < currentDay) Color(0x99FFFFFF) else ThemeLocals.colors.current.accent,
                        text = stringResource(WordingR.string.day_num, it.toString()),
                        tint = if (it == currentDay) Color.White else null
                    )
                }
            }
            Text(
                modifier = Modifier.padding(top = 24.dp, bottom = 24.dp).fillMaxWidth(),
                text = title,
                style = TextStyle(
                    color = Color(0xFFFFFFFF),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.48.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.4.sp,
                ),
            )
            // Both buttons share a 157dp minimum width and the same padding, so they line up at
            // the same width unless their text is longer.
            Button(
                onClick = onContinueClick,
                modifier = Modifier.align(Alignment.CenterHorizontally)
                    .defaultMinSize(minWidth = 157.dp),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                ),
                contentPadding = PaddingValues(
                    horizontal = 24.dp,
                    vertical = 13.dp
                )
            ) {
                Text(
                    text = actionText,
                    style = TextStyle(
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.48.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.4.sp,
                    ),
                )
            }
            // The transparent container, together with white text on the backdrop, makes this
            // secondary action look like a plain text button.
            Button(
                onClick = onLaterClick,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.CenterHorizontally)
                    .defaultMinSize(minWidth = 157.dp),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                ),
                contentPadding = PaddingValues(
                    horizontal = 24.dp,
                    vertical = 13.dp
                ),
            ) {
                Text(
                    text = stringResource(WordingR.string.later),
                    style = TextStyle(
                        color = Color(0xFFFFFFFF),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.48.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.4.sp,
                    ),
                )
            }
        }
    }
}

/**
 * LottieCompositionResult is Compose state. Reading value here, during composition, makes the
 * caller recompose once loading finishes; before that the value is null.
 */
fun unwrapLottieComposition(result: LottieCompositionResult) = result.value

/**
 * When tint is null, colorFilter is null and the icon keeps its own colors. Only the active
 * screen's current day passes a tint. The caller's modifier goes on the outer Column, which is how
 * the weight and alpha from the row apply to the whole badge.
 */
@Composable
fun CheckInItem(modifier: Modifier, backgroundColor: Color, iconRes: Int, textColor: Color, text: String, tint: Color? = null) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The icon sits in a 32dp circle filled with backgroundColor. Each child centres itself,
        // which overrides the Column's Start alignment.
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(
                    backgroundColor,
                    shape = CircleShape
                )
                .align(Alignment.CenterHorizontally)
        ) {
            // The icon is drawn at 16dp, half the circle's size, and centred in it.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(16.dp).align(Alignment.Center),
                contentScale = ContentScale.FillBounds,
                colorFilter = tint?.let { ColorFilter.tint(it) }
            )
        }
        // The label uses the caller's textColor rather than the icon tint. On the active screen
        // the current day's label stays in the accent color while its icon is white.
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = text,
            style = TextStyle(
                color = textColor,
                fontSize = 10.sp,
                fontWeight = FontWeight(600),
                letterSpacing = 0.3.sp,
                textAlign = TextAlign.Center,
                lineHeight = 14.sp,
            ),
        )
    }
}
