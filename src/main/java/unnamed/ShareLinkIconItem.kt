/*
 * Shows the link drawable tinted white on a filled skyblue circle, 48dp across and centered
 * horizontally in its column. The modifier chain fixes the outer size first, paints the circle,
 * then pads inward, so the icon sits in the middle of the circle. ShareToSheetSingletons calls
 * Content through the shared Instance.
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

class ShareLinkIconItem {
    companion object {
        val Instance = ShareLinkIconItem()
    }

    @Composable
    fun ColumnScope.Content() {
        //<editor-fold desc="Fields">
        val icon = R.drawable.ic_link_new
        // colorResource is a composable call, so the tint is read during composition.
        val tint = colorResource(id = R.color.skyblue)
        // With 12dp of padding on each side inside this 48dp size, the drawable is laid into 48 -
        // 2 × 12 = 24dp. That leaves a white icon surrounded by a skyblue ring.
        val iconSize = 48.dp
        //</editor-fold>

        AsyncImage(
            model = icon,
            contentDescription = "",
            colorFilter = ColorFilter.tint(Color.White),
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .size(iconSize)
                .background(tint, shape = CircleShape)
                .clip(CircleShape)
                .padding(12.dp)
                .align(Alignment.CenterHorizontally)
        )
    }
}
