/*
 * Draws the icon inside one empty award slot, choosing between the state's primary and ordinary
 * placeholder icons from the supporter count and the slot.
 */
package pdb.app.fundation.award

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import pdb.app.base.R
import unnamed.AwardBannerState

class AwardBannerMedal(
    private val index: Int,
    private val position: Int,
    private val value: AwardBannerState,
    private val scope: ColumnScope
) {

    @Composable
    fun renderMedal() {
        // align exists only in ColumnScope, so the given scope is entered to center the icon with
        // 12dp padding.
        val avatarSize = scope.run {
            Modifier
                .align(Alignment.CenterHorizontally)
                .padding(12.dp)
        }
        // index is the shown supporter count and position the slot: index 4 marks the one slot
        // after four avatars, and index 0 with position 4 the only visible slot with no
        // supporters; those get the primary icon untinted, all others the gray_05-tinted
        // placeholder.
        val noAward = (index == 4 || index == 0 && position == 4)
        AsyncImage(
            model = if (noAward) {
                value.primaryPlaceholderIcon
            } else {
                value.placeholderIcon
            },
            contentDescription = "Award",
            modifier = avatarSize,
            placeholder = ColorPainter(colorResource(R.color.bg_01)),
            contentScale = ContentScale.Inside,
            colorFilter = if (noAward) {
                null
            } else {
                ColorFilter.tint(colorResource(R.color.gray_05))
            }
        )
    }

}
