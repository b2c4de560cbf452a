/*
 * Draws a back-arrow icon pinned to the vertically centered start edge of the enclosing Box. When
 * it is tapped, it finishes the activity that the held HomeCommunityTabCompose returns from
 * requireActivity.
 */
package pdb.app.community

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import pdb.app.base.R
import unnamed.onClick

private data class BackArrowContent(private val compose: HomeCommunityTabCompose) {

    @Composable
    private fun BoxScope.drawBackArrow() {
        val res = painterResource(id = R.drawable.ic_back_arrow)
        val align = Modifier.align(Alignment.CenterStart)
        // The 44 dp square is the tap target. ContentScale.Inside only ever scales the drawable
        // down to fit it, never up.
        val fill = align.size(44.dp)
        val bgClick = fill.onClick { compose.requireActivity().finish() }
        val contentDescription = ""
        val contentScale = ContentScale.Inside
        val colorific = ColorFilter.tint(colorResource(id = R.color.gray_01))
        Image(res, contentDescription, bgClick, contentScale = contentScale, colorFilter = colorific)
    }
}
