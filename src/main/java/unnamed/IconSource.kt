/*
 * Gives the story action buttons their icons: each composable in the nested object hands a
 * drawable resource to one private Image composable, which fills the button, scales the drawable
 * to its width and tints it white.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.res.painterResource
import pdb.app.base.R

/** The story action icons of [IRLActions]: white, filling the button as its chat and like icons do. */
object IconSource {
    object icons {
        @Composable
        fun award() = ActionIcon(R.drawable.ic_award_filled)

        @Composable
        fun edit() = ActionIcon(R.drawable.ic_edit)
    }

    /**
     * With a null content description, accessibility services treat each icon as decorative and
     * announce nothing for it.
     */
    @Composable
    private fun ActionIcon(id: Int) = Image(
        painter = painterResource(id), contentDescription = null, modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillWidth, colorFilter = ColorFilter.tint(Color.White),
    )
}
