/*
 * Draws an overlay stack: an optional blurred image, a half-transparent black scrim, then a
 * centered column with a title, an optional subtitle and one pill-shaped button per action. Box
 * children are drawn in order, so each later layer sits above the earlier ones. Each button passes
 * its own OverlayAction to onItemClick. When that callback is null, taps do nothing.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun FeedOverlayAction(
    modifier: Modifier = Modifier,
    title: String,
    actions: List<OverlayAction> = emptyList(),
    image: Any? = null,
    subtitle: String? = null,
    onItemClick: ((OverlayAction) -> Unit)? = null
) {
    // TopStart applies only to children with no align of their own. The Column below overrides it
    // with Center.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Blurred background image
        image?.let {
            // The image is drawn first so the scrim and text cover it. No modifier is passed, so
            // this call gives it no fill or size constraint.
            AsyncImage(
                model = it,
                contentDescription = "",
                builder = {
                    blurCompat {
                        transformations(BlurTransformation(3f, 6f))
                    }
                }
            )
        }
        // Fills the Box with black at 50% alpha, dimming the image so the white text stays
        // readable.
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Color.Black.copy(.5f)
                )
        )
        // Horizontal padding leaves 48dp on each side, so the title and buttons are 96dp narrower
        // than the space the Column gets.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 48.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is centered on its own even though the Column aligns children to Start.
            Text(
                text = title,
                color = Color.White,
                fontSize = 24.sp,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontWeight = FontWeight(600)
            )
            // This gap depends on actions, not on subtitle. With no actions, the subtitle sits
            // directly under the title.
            if (actions.isNotEmpty()) {
                Spacer(modifier = Modifier.height(48.dp))
            }
            if (subtitle != null)
                Text(
                    text = subtitle,
                    color = Color.White,
                    fontSize = 16.sp,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                )
            // Every button gets a 16dp spacer first. For two actions the vertical gaps are 48,
            // then 16 before each button.
            actions.forEach {
                Spacer(modifier = Modifier.height(16.dp))
                // The brush is drawn behind the Button's own container, so it shows only where
                // containerColor is transparent.
                val buttonBackgroundModifier =
                    if (it.bgBrush != null) Modifier.background(
                        brush = it.bgBrush,
                        shape = CircleShape
                    )
                    else Modifier
                Button(
                    onClick = {
                        onItemClick?.invoke(it)
                    },
                    modifier = buttonBackgroundModifier,
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = it.background,
                    ),
                    contentPadding = PaddingValues(14.dp)
                ) {
                    // Filling the width stretches each button across the Column and centers its
                    // label.
                    Box(modifier = Modifier.fillMaxWidth()) {
                        Text(
                            text = it.text,
                            color = it.color,
                            fontSize = 16.sp,
                            fontWeight = FontWeight(600),
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }
            }
        }
    }

}
