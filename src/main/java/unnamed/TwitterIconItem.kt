/*
 * Shows the Twitter drawable as a 48dp square centered horizontally in its column.
 * ShareToSheetSingletons calls this member extension through the shared Instance.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import pdb.app.base.R
import coil.compose.AsyncImage

class TwitterIconItem {
    companion object {
        val Instance = TwitterIconItem()
    }

    @Composable
    fun ColumnScope.Content() {
        //<editor-fold desc="Fields">
        val icon = R.drawable.ic_twitter
        // FillBounds scales the drawable to this exact square, ignoring its own aspect ratio.
        val iconSize = 48.dp
        //</editor-fold>

        AsyncImage(
            model = icon,
            contentDescription = "",
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .size(iconSize)
                .align(Alignment.CenterHorizontally)
        )
    }
}
