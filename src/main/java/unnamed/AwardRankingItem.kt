/*
 * Builds one row of a ranking list in Compose, with a data holder whose defaults are zero points,
 * an empty preview URI and no Lottie URI. CommonRankingItem lays out a rank label, a round avatar,
 * and a title and subtitle column, then whatever trailing content the caller passes. RankingItem
 * passes its own content into CommonRankingItem, adding the caller's content and then a 24 dp
 * award icon. That icon is animated when an animation URL is given and a static image otherwise.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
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
import pdb.app.repo.user.User

/** One ranked user with the points given and the award shown beside them. */
data class AwardRankingItem(
    val user: User,
    val points: Int = 0,
    val previewUri: String = "",
    val lottieUri: String? = null,
)

/**
 * Only the avatar handles clicks, not the whole row; when onClick is null the avatar is still
 * clickable but the tap does nothing.
 */
@Composable
fun CommonRankingItem(
    modifier: Modifier = Modifier,
    rank: String,
    avatar: String?,
    title: String,
    subtitle: String,
    subtitleColor: Color,
    onClick: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit
) {
    /**
     * The row aligns its children to the top, but the rank box, avatar column and award box each
     * override this with CenterVertically.
     */
    Row(
        modifier = modifier.padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {

        // The minimum width of 44 dp gives every rank label the same column width, so "1" and
        // "100" leave the avatars lined up across rows.
        Box(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .requiredSizeIn(minWidth = 44.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Align(Center) on the text overrides the box's TopStart content alignment.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = rank,
                color = colorResource(R.color.gray_03),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }

        // The avatar is cropped to fill a 48 dp circle, and the placeholder colour shows while the
        // image loads.
        AsyncImage(
            modifier = Modifier
                .clickable { onClick?.invoke() }
                .clip(CircleShape)
                .size(48.dp),
            model = avatar,
            contentDescription = "User cover",
            contentScale = ContentScale.Crop,
            placeholder =  ColorPainter(colorResource(R.color.common_placeholder_color))
        )

        // Weight(1f) gives this column all remaining width, which pushes the trailing content and
        // award icon to the row's end edge.
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .weight(1f)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is cut to one line with an ellipsis; the subtitle below has no line limit,
            // so it can wrap.
            Text(
                text = title,
                color = colorResource(R.color.gray_02),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.42.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Text(
                modifier = Modifier.padding(top = 2.dp),
                text = subtitle,
                color = subtitleColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.24.sp
            )
        }

        // The content runs in RowScope, so the caller can use align or weight on its own items.
        content()
    }
}

@Composable
fun RankingItem(
    modifier: Modifier = Modifier,
    rank: String,
    avatar: String?,
    title: String,
    subtitle: String,
    subtitleColor: Color,
    animationUrl: String? = null,
    imageUrl: String? = "",
    onClick: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit
) {
    CommonRankingItem(
        modifier = modifier,
        rank = rank,
        avatar = avatar,
        title = title,
        subtitle = subtitle,
        subtitleColor = subtitleColor,
        onClick = onClick
    ) {
        // The caller's content comes before the award box, which keeps the award as the last item
        // in the row.
        content()

        Box(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A null or empty animation URL falls through to the static image branch.
            if (!animationUrl.isNullOrEmpty()) {
                val retrySignal = rememberLottieRetrySignal()
                // Using the URL as the cache key lets rows with the same URL share one loaded
                // composition. On failure, onRetry suspends until the retry signal is triggered
                // and then returns true to request another attempt.
                val composition by rememberLottieComposition(
                    spec = LottieCompositionSpec.Url(animationUrl),
                    cacheKey = animationUrl,
                    // Retry loading only after the retry signal fires
                    onRetry = { failCount, exception ->
                        retrySignal.awaitRetry()
                        true
                    }
                )

                // The composition is null until loading finishes, so nothing is drawn until then;
                // after that the animation loops without end.
                LottieAnimation(
                    modifier = Modifier.size(24.dp),
                    composition = composition,
                    iterations = LottieConstants.IterateForever
                )
            } else {
                // ContentScale.Inside shrinks a large image to fit the 24 dp circle without
                // cropping it, unlike the avatar's Crop.
                AsyncImage(
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(24.dp),
                    model = imageUrl,
                    contentScale = ContentScale.Inside,
                    contentDescription = "User cover",
                    placeholder =  ColorPainter(colorResource(R.color.common_placeholder_color))
                )
            }
        }
    }
}
