package unnamed

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import coil.compose.AsyncImage
import pdb.app.base.R

/** A user's cover as a round avatar, the placeholder colour while it loads or when it has none. */
@Composable
fun UserAvatar(coverUrl: String, modifier: Modifier = Modifier) {
    val placeholder = ColorPainter(colorResource(R.color.common_placeholder_color))
    AsyncImage(
        model = coverUrl.ifEmpty { null },
        contentDescription = null,
        modifier = modifier.clip(CircleShape),
        placeholder = placeholder,
        error = placeholder,
        fallback = placeholder,
        contentScale = ContentScale.Crop,
    )
}
