/*
 * Renders an award notice in a chat thread with Jetpack Compose. AwardedMessage builds a bordered
 * row with a text column that says who got the award and, for the recipient, a thank pill;
 * ImageBox supplies the award visual beside it. The visual comes before the text when the current
 * user sent the award and after it otherwise. ImageBox prefers a looping Lottie animation loaded
 * from a URL and falls back to an avatar, with a play-border badge on top in both cases. The
 * thanked flag and the click handler come from the caller; nothing here stores them.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieRetrySignal
import pdb.app.base.R
import pdb.app.wording.R.string

/**
 * Every visual choice comes from the flags. For example, isSentByMe = true gives image, then "sent
 * to <name>", and no thank control. isSentByMe = false with isThanked = false gives "sent to you",
 * a green-bordered thank pill, then the image.
 */
@Composable
fun AwardedMessage(
    toUserName: String,
    awardName: String,
    isSelected: Boolean,
    isSentByMe: Boolean,
    animationUrl: String?,
    avatarUrl: String?,
    isThanked: Boolean = false,
    isToOther: Boolean = isSentByMe,
    onThank: () -> Unit,
) {
    // Selection changes only the border color, pbdgreen_04 when selected and gray_06 otherwise.
    // The 18dp rounded shape stays the same.
    Row(
        modifier = Modifier
            .border(
                1.dp,
                color = if (isSelected) colorResource(id = R.color.pbdgreen_04) else colorResource(id = R.color.gray_06),
                shape = RoundedCornerShape(18.dp),
            )
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // This call and the one after the column both test isSentByMe with opposite results, so
        // only one ImageBox is ever shown.
        if (isSentByMe) {
            ImageBox(Modifier.align(Alignment.CenterVertically), animationUrl, avatarUrl)
        }
        Column(
            modifier = Modifier.align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // By default isToOther follows isSentByMe, so the sender sees "sent to
            // <name>" and the recipient sees "sent to you". A caller can override it to name a
            // third user.
            Text(
                text = if (isToOther) {
                    stringResource(id = string.sent_award_to_x, toUserName)
                } else {
                    stringResource(id = string.sent_award_to_you)
                },
                style = TextStyle(
                    color = colorResource(R.color.gray_04),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.42.sp,
                    lineHeight = 19.6.sp,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // Only the recipient gets the thank control. The click handler stays attached whatever
            // isThanked is, so the caller decides what a repeated tap does. The fill and the
            // border swap on isThanked: a thanked pill has a translucent gray fill and no border,
            // and an unthanked pill has a transparent fill and a green border.
            if (!isSentByMe) {
                Row(
                    modifier = Modifier
                        .onClick { onThank() }
                        .background(
                            color = if (isThanked) colorResource(id = R.color.gray_05).copy(alpha = 0.2f) else Color.Transparent,
                            shape = CircleShape
                        )
                        .border(
                            1.dp,
                            color = if (!isThanked) colorResource(R.color.pbdgreen_04) else Color.Transparent,
                            shape = CircleShape,
                        )
                        .padding(horizontal = 12.dp, vertical = 2.5.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    // Once thanked, the pill shows only the thanked label with no heart icon.
                    if (isThanked) {
                        Text(
                            text = stringResource(id = string.inbox_award_thanked),
                            style = TextStyle(
                                color = colorResource(R.color.pbdgreen_04),
                                fontSize = 12.sp,
                                fontWeight = FontWeight(400),
                                letterSpacing = 0.24.sp,
                                lineHeight = 16.8.sp,
                            ),
                        )
                    } else {
                        // The heart icon is tinted the same green as the label next to it. Its
                        // empty content description leaves the label text to describe the control.
                        Image(
                            modifier = Modifier
                                .size(12.dp)
                                .align(Alignment.CenterVertically),
                            painter = painterResource(id = R.drawable.ic_heart),
                            contentDescription = "",
                            colorFilter = ColorFilter.tint(colorResource(R.color.pbdgreen_04)),
                        )
                        Text(
                            text = stringResource(id = string.inbox_award_thank),
                            style = TextStyle(
                                color = colorResource(R.color.pbdgreen_04),
                                fontSize = 12.sp,
                                fontWeight = FontWeight(400),
                                letterSpacing = 0.24.sp,
                                lineHeight = 16.8.sp,
                            ),
                        )
                    }
                }
            }
        }
        // On a received award the visual goes last, at the trailing edge of the row.
        if (!isSentByMe) {
            ImageBox(Modifier.align(Alignment.CenterVertically), animationUrl, avatarUrl)
        }
    }
}

/**
 * Draws a 56dp award visual with a badge overlaid. The Box uses TopStart so the main visual sits
 * at the top-left, and the badge is aligned on its own.
 */
@Composable
fun ImageBox(modifier: Modifier, animationUrl: String?, avatarUrl: String?) {
    Box(
        modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // isNullOrEmpty treats an empty animation URL like null, so "" falls back to the avatar.
        if (!animationUrl.isNullOrEmpty()) {
            val retrySignal = rememberLottieRetrySignal()
            val model = LottieCompositionSpec.Url(animationUrl)
            // Using the URL as cacheKey lets messages that share an animation reuse a cached
            // composition.
            val lottieComposition by rememberLottieComposition(
                model,
                cacheKey = animationUrl,
                // A failed load is retried once the retry signal fires
                onRetry = { _, _ ->
                    retrySignal.awaitRetry()
                    true
                },
            )
            // The delegated composition is null until loading finishes. Once loaded, the animation
            // loops indefinitely at a fixed 56dp.
            LottieAnimation(
                composition = lottieComposition,
                modifier = Modifier.size(56.dp, 56.dp),
                iterations = LottieConstants.IterateForever,
            )
        } else {
            // The image is clipped to a circle at the same 56dp size as the animation.
            // ContentScale.Inside keeps small images from being scaled up, and the placeholder
            // color shows while loading.
            AsyncImage(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(56.dp, 56.dp),
                model = avatarUrl,
                placeholder = ColorPainter(color = colorResource(R.color.common_placeholder_color)),
                contentDescription = "User cover",
                contentScale = ContentScale.Inside,
            )
        }
        // Drawn after the main visual, so the play-border badge sits on top of it in the
        // bottom-end corner.
        Image(
            painter = painterResource(id = R.drawable.ic_play_border),
            contentDescription = "",
            modifier = Modifier.align(Alignment.BottomEnd),
        )
    }
}
