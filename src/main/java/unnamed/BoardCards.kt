/*
 * Compose rows that show boards in search results. BoardCard wraps a BoardItem in a padded box
 * with rounded corners and the content background. BoardItem lays out one clickable row with the
 * logo, a text column and an optional arrow.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R
import pdb.app.repo.board.Board

/** What a board search card shows: the board, and whether its "open" arrow shows. */
data class BoardUiState(val board: Board? = null, val flag: Boolean = false)

/** A board's row: its logo, name, member count and description; a tap runs [onClick]. */
@Composable
fun BoardItem(
    logoUrl: String,
    name: String,
    memberCountText: String,
    desc: String?,
    showArrow: Boolean,
    onClick: () -> Unit,
) {
    /**
     * The click action comes before padding, so the 12dp padding lies inside the area it covers.
     */
    Row(
        Modifier.fillMaxWidth().withClickAction(onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null contentDescription, accessibility services skip the logo. The background
        // comes after clip, so the placeholder colour fills the rounded 40dp square behind the
        // image.
        AsyncImage(
            model = logoUrl, contentDescription = null,
            modifier = Modifier.size(40.dp).clip(RoundedCornerShape(8.dp))
                .background(colorResource(R.color.common_placeholder_color))
        )
        // weight(1f) gives this column all the width left after the logo and the arrow.
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            Text(name, fontSize = 15.sp, color = colorResource(R.color.gray_01))
            Text(memberCountText, fontSize = 12.sp, color = colorResource(R.color.gray_03))
            // The description is skipped when it is null or empty, and it is capped at two lines.
            if (!desc.isNullOrEmpty()) Text(desc, fontSize = 12.sp, color = colorResource(R.color.gray_03), maxLines = 2)
        }
        // The arrow is a plain text glyph. It stays at the row's end because the weighted column
        // takes the width before it.
        if (showArrow) Text(">", color = colorResource(R.color.gray_02))
    }
}

/** One board as a card of its own (the top search results' board row). */
@Composable
fun BoardCard(imageUrl: String, name: String, memberCount: String, desc: String?, showTip: Boolean, click: () -> Unit) {
    // Padding comes before background, so the 12dp margin lies outside the rounded box. No bottom
    // padding means stacked cards are 12dp apart but the last card has nothing below it.
    Column(
        Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp)
            .background(colorResource(R.color.content_bg), RoundedCornerShape(8.dp))
    ) {
        // showTip becomes the arrow flag and click becomes the row's tap handler.
        BoardItem(imageUrl, name, memberCount, desc, showTip, click)
    }
}
