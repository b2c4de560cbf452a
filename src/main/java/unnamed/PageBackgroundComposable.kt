/*
 * Picks the page backdrop from the current PageState. The Loading state gets a flat, fixed-color
 * Box that fills the available space. Every other state gets the bg_img_subconscious drawable,
 * stretched over the same area.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import pdb.app.base.R

object PageBackgroundComposable {

    @Composable
    fun renderPageBackground(animatedVisibilityScope: AnimatedContentScope, ui: PageState) {
        // The when has a single explicit branch plus else, so any PageState added later shows the
        // image, not the flat fill.
        when (ui) {
            PageState.Loading -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFF141416))
                )
            }

            else -> {
                Image(
                    painter = painterResource(R.drawable.bg_img_subconscious),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}
