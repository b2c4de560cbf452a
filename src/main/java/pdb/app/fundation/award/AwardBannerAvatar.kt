/*
 * Draws one supporter's cover image, loaded asynchronously with Coil, as a square of the given
 * size that the banner view places inside a circular Surface.
 */
package pdb.app.fundation.award

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import pdb.app.base.R
import pdb.app.repo.user.UserItem

class AwardBannerAvatar(
    private val item: UserItem,
    private val size: Dp
) {
    @Composable
    fun renderAvatar() {
        val avatarSize = size
        // A flat bg_01 color shows while loading, and Crop fills the square whatever the image's
        // shape.
        AsyncImage(
            model = item.coverUrl(),
            contentDescription = "User ${item.name()}",
            modifier = Modifier
                .size(avatarSize, avatarSize),
            placeholder = ColorPainter(colorResource(R.color.bg_01)),
            contentScale = ContentScale.Crop
        )
    }
}
