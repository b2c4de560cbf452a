/*
 * Three small composables for reward-style screens. CoinText shows a coin image next to an orange
 * amount. LottieElseImage shows a static preview when no animation source is given, and otherwise
 * loads a Lottie animation from a URL or an asset path. Depending on showLottieAnimation, that
 * animation either plays only while the lifecycle is resumed or loops forever.
 * SheetTitleWithQuestion is a tappable title with a question-mark icon. The composables share no
 * state; each takes its own modifier for outer sizing and placement.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieRetrySignal
import pdb.app.base.R

/**
 * Draws the coin image from any model Coil accepts, followed by the amount text, with a 2dp gap
 * between them.
 */
@Composable
fun CoinText(
    modifier: Modifier = Modifier,
    coinModel: Any,
    coinText: String,
    iconSize: Dp = 16.dp,
    textSize: TextUnit = 12.sp
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Top
    ) {
        // requiredSize forces the icon to exactly iconSize even when the Row's constraints are
        // tighter or looser, so icon and text stay proportioned through iconSize and textSize.
        AsyncImage(
            model = coinModel,
            contentDescription = "coin",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .requiredSize(iconSize)
        )
        // The Row aligns children to the top, but both children override it with CenterVertically,
        // so a larger icon and smaller text still line up on their centres.
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = coinText,
            color = colorResource(id = R.color.orange_04),
            fontSize = textSize,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * The caller's modifier must size the Box, because every child uses fillMaxSize. The shape is
 * applied only to the fallback image; the Lottie branch is not clipped.
 */
@Composable
fun LottieElseImage(
    avatar: String?,
    previewUrl: String,
    modifier: Modifier,
    showLottieAnimation: Boolean = false,
    shape: Shape = CircleShape
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Both null and "" take the preview branch. ContentScale.Inside shrinks a large preview to
        // fit but never enlarges a small one.
        if (avatar.isNullOrEmpty()) {
            AsyncImage(
                model = previewUrl,
                contentDescription = "User cover",
                modifier = Modifier
                    .clip(shape = shape)
                    .fillMaxSize(),
                placeholder = ColorPainter(colorResource(id = R.color.common_placeholder_color)),
                contentScale = ContentScale.Inside
            )
        } else {
            val retrySignal = rememberLottieRetrySignal()
            val composition: LottieCompositionResult = rememberLottieComposition(
                spec = if (avatar.startsWith("http")) {
                    LottieCompositionSpec.Url(avatar)
                } else {
                    LottieCompositionSpec.Asset(avatar)
                },
                cacheKey = avatar,
                // Each failed load waits for the retry signal, then tries again
                onRetry = remember<suspend (Int, Throwable) -> Boolean>(retrySignal) {
                    { _, _ ->
                        retrySignal.awaitRetry()
                        true
                    }
                },
            )

            if (showLottieAnimation) {
                // Starts false, so nothing plays until a resume event arrives. Registering an
                // observer on an already-resumed lifecycle replays the events up to its current
                // state, so a visible screen starts playing at once.
                var isPlaying by remember { mutableStateOf(false) }
                val lifecycleOwner = LocalLifecycleOwner.current

                // Plays only while the lifecycle is resumed
                DisposableEffect(lifecycleOwner) {
                    // Any event other than ON_RESUME, such as ON_PAUSE or ON_STOP, stops playback.
                    val observer = LifecycleEventObserver { _, event ->
                        isPlaying = event == Lifecycle.Event.ON_RESUME
                    }
                    lifecycleOwner.lifecycle.addObserver(observer)
                    // Removing the observer when the owner changes or the composable leaves
                    // composition keeps stale observers from writing to isPlaying.
                    onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
                }
                // composition.value is null until loading finishes, so nothing is drawn before
                // then. This variant uses Lottie's default iteration count rather than
                // IterateForever.
                LottieAnimation(
                    composition = composition.value,
                    modifier = Modifier.fillMaxSize(),
                    isPlaying = isPlaying
                )
            } else {
                // This variant ignores the lifecycle and loops for as long as it is composed.
                LottieAnimation(
                    composition = composition.value,
                    modifier = Modifier.fillMaxSize(),
                    iterations = LottieConstants.IterateForever
                )
            }
        }
    }
}

@Composable
fun SheetTitleWithQuestion(
    modifier: Modifier = Modifier,
    title: String,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .clickable {
                onClick()
            }
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // textAlign centres lines only within the Text's own width, which matters only when a long
        // title wraps.
        Text(
            modifier = Modifier.padding(horizontal = 4.dp),
            text = title,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            color = colorResource(id = R.color.gray_01),
            letterSpacing = 0.48.sp,
            textAlign = TextAlign.Center
        )
        Icon(
            modifier = Modifier
                .size(16.dp)
                .align(Alignment.CenterVertically),
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_question),
            contentDescription = "Ranking question",
            tint = colorResource(id = R.color.gray_04)
        )
    }
}
