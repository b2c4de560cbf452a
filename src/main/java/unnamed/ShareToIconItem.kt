/*
 * Shows the share-to drawable tinted white inside a filled circle of the solid_viva_brightpurple
 * color, 48dp across and centered horizontally in its column. ShareToSheetSingletons calls Content
 * through the shared Instance.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import pdb.app.base.R
import coil.compose.AsyncImage

class ShareToIconItem {
    companion object {
        val Instance = ShareToIconItem()
    }

    @Composable
    fun ColumnScope.Content() {
        //<editor-fold desc="Fields">
        val icon = R.drawable.ic_share_to_24
        // Padding of 12dp inside this size leaves 48 - 2 × 12 = 24dp for the drawable itself.
        val iconSize = 48.dp
        // Here clip comes before background, the reverse of ShareLinkIconItem. Since background is
        // also given CircleShape, both orders paint a circle.
        val tint = colorResource(id = R.color.solid_viva_brightpurple)
        //</editor-fold>

        AsyncImage(
            model = icon,
            contentDescription = "",
            colorFilter = ColorFilter.tint(Color.White),
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .size(iconSize)
                .clip(CircleShape)
                .background(tint, shape = CircleShape)
                .padding(12.dp)
                .align(Alignment.CenterHorizontally)
        )
    }
}
