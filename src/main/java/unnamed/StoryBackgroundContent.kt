/*
 * Draws a full-size overlay for the story feed background from the feed state. It is either a
 * solid block of the palette's primary color, or a vertical gradient that darkens toward the
 * bottom and is faded by the state's overlay alpha. The state decides whether that gradient uses
 * palette colors or fixed ones.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.res.colorResource
import pdb.app.base.R

class StoryBackgroundContent(private val state: StoryFeedBinder.StoryFeedState) {
    @Composable
    fun drawOverlay(solid: Boolean) {
        // A solid overlay skips the gradient entirely, and the early return keeps the gradient box
        // from being drawn on top of it.
        if (solid) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(state.palette().primary())
            )
            return
        }

        // The palette gradient stays transparent through 60% of the height, reaches secondary at
        // 30% alpha by 75%, and ends in opaque primary; Clamp holds the end colors beyond that
        // range.
        val brush = if (state.usePaletteGradient()) {
            Brush.verticalGradient(
                colorStops = *arrayOf(
                    0f to Color.Transparent,
                    0.6f to Color.Transparent,
                    0.75f to state.palette().secondary().copy(alpha = 0.3f),
                    1.0f to state.palette().primary()
                ),
                tileMode = TileMode.Clamp
            )
        } else {
            Brush.verticalGradient(
                colorStops = *arrayOf(
                    0f to Color.Transparent,
                    0.7f to Color.Black.copy(alpha = 0.2f),
                    1.0f to colorResource(R.color.bg_01)
                ),
                tileMode = TileMode.Clamp
            )
        }
        Box(modifier = Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .alpha(state.overlayAlpha())
                    .fillMaxHeight()
                    .background(brush)
            )
        }
    }
}
