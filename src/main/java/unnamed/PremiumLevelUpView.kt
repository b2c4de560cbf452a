/*
 * Cycles through a list of image URLs and shows one at a time beside a fixed "leveled up" caption.
 * A timed coroutine tied to the list writes each pick into remembered state. AnimatedContent
 * animates every change of that state with a vertical slide and a fade.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import pdb.app.wording.R

@Composable
fun PremiumLevelUp(modifier: Modifier, leaveUpUsers: List<String>, color: Color) {
    // Starts null, so nothing is drawn for the first 3000 ms, until the loop makes its first pick.
    val currentImageUrl = remember { mutableStateOf<String?>(null) }
    // Show a randomly picked user every 3 seconds
    LaunchedEffect(leaveUpUsers) {
        // The effect is keyed on leaveUpUsers, so passing a new list cancels this loop and starts
        // a fresh one. isActive ends the loop once the composable leaves composition.
        while (isActive) {
            delay(3000)
            currentImageUrl.value = leaveUpUsers.random()
        }
    }
    // If random() returns the same URL as the last pick, targetState does not change and no
    // transition runs.
    currentImageUrl.value?.let { imageUrl ->
        AnimatedContent(
            targetState = imageUrl,
            modifier = modifier,
            transitionSpec = {
                slideInVertically(initialOffsetY = { it }).plus(fadeIn())
                    .togetherWith(slideOutVertically(targetOffsetY = { -it }).plus(fadeOut()))
                    .using(SizeTransform(clip = false))
            },
            label = ""
        ) { url ->
            Row(
                modifier = Modifier.padding(top = 32.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // RoundedCornerShape(50) rounds each corner by 50 percent of the 16 dp side, which
                // makes a circle. The given color fills it until the image loads.
                AsyncImage(
                    model = url,
                    contentDescription = "Cover",
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .width(16.dp)
                        .height(16.dp)
                        .align(Alignment.CenterVertically),
                    placeholder = ColorPainter(color),
                )
                // Drawn in the same color as the image placeholder.
                Text(
                    text = stringResource(R.string.premium_just_leveled_up),
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .align(Alignment.CenterVertically),
                    color = color,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}
