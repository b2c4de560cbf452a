/*
 * Builds an entry card as a padded column. It holds a looping lottie loaded from a URL, a one-line
 * title, an optional faded subtitle, and a row of overlapping round avatars, all spaced 4.dp
 * apart.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * An entry card of the connect tab's soul page: title and subtitle in [textColor], the tab's
 * lottie at [iconSize], and the faces of up to three users (nearby ones) overlapping in a row.
 */
@Composable
fun EntranceCard(
    modifier: Modifier,
    title: String,
    subtitle: String?,
    textColor: Color,
    lottie: String?,
    iconSize: Dp,
    images: List<String>?,
    imageEndPadding: Dp = 0.dp,
) {
    Column(modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The box is sized to iconSize even when lottie is null or empty, so cards with and
        // without an animation keep their text in the same place.
        Box(Modifier.size(iconSize)) {
            if (!lottie.isNullOrEmpty()) {
                // The composition is remembered per URL and loaded asynchronously. Until it
                // arrives the delegated value is null and LottieAnimation draws nothing.
                val composition by rememberLottieComposition(LottieCompositionSpec.Url(lottie))
                // Setting iterations to Int.MAX_VALUE keeps the animation looping for as long as
                // the card is shown.
                LottieAnimation(composition, Modifier.size(iconSize), iterations = Int.MAX_VALUE)
            }
        }
        Text(title, color = textColor, fontSize = 14.sp, fontWeight = FontWeight(600), maxLines = 1, overflow = TextOverflow.Ellipsis)
        subtitle?.let {
            // The subtitle uses the title's colour at 70% alpha and may wrap to two lines before
            // it is ellipsized.
            Text(it, color = textColor.copy(alpha = 0.7f), fontSize = 10.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        if (!images.isNullOrEmpty()) {
            // The -8.dp spacing makes each 20.dp avatar overlap the previous one by 8.dp. Three
            // faces therefore take 20 + 12 + 12 = 44.dp, plus imageEndPadding.
            Row(Modifier.padding(end = imageEndPadding), horizontalArrangement = Arrangement.spacedBy((-8).dp)) {
                // Only the first three URLs are drawn. Each face is cropped to a circle and then
                // ringed by a 1.dp white border, which keeps overlapping faces apart.
                images.take(3).forEach { url ->
                    AsyncImage(
                        model = url,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.size(20.dp).clip(CircleShape).border(1.dp, Color.White, CircleShape),
                    )
                }
            }
        }
    }
}
