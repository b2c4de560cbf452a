/*
 * Draws a count on a circle at least 18dp square with 5dp of side padding. One or two digits keep
 * it round, while "99+" widens it into a capsule; for example, 7 shows "7" and 150 shows "99+".
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A round badge with a count (99+ above 99), ringed by [borderColor] when one is given. */
@Composable
fun CountBadge(
    modifier: Modifier = Modifier,
    count: Int,
    backgroundColor: Color = Color(0xFFFF3B30),
    contentColor: Color = Color.White,
    borderColor: Color? = null,
) {
    // Without a border colour the caller's modifier is used unchanged; with one, a 2dp circular
    // ring is added around the badge.
    val ringed = if (borderColor != null) modifier.border(2.dp, borderColor, CircleShape) else modifier
    Box(
        ringed
            .background(backgroundColor, CircleShape)
            .defaultMinSize(minWidth = 18.dp, minHeight = 18.dp)
            .padding(horizontal = 5.dp),
        contentAlignment = Alignment.Center
    ) {
        // Only counts above 99 are capped, so zero or negative counts are shown exactly as given.
        Text(
            text = if (count > 99) "99+" else count.toString(),
            style = TextStyle(color = contentColor, fontSize = 11.sp, fontWeight = FontWeight(600))
        )
    }
}
