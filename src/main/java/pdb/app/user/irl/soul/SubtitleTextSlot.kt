/*
 * Draws the centered subtitle under a soul bubble. It is cut to three lines with an ellipsis and
 * styled in the secondary text color. The 60dp minimum height keeps short subtitles from shrinking
 * the block.
 */
package pdb.app.user.irl.soul

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.LocalPdbColors

@Composable
internal fun ColumnScope.SubtitleTextSlot(subtitle: String) {
    // Three lines at a 19.6sp line height take 3 × 19.6 = 58.8sp, so at a font scale of 1 the 60dp
    // minimum holds close to the full three-line height even for one-line text.
    Text(
        text = subtitle,
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 60.dp)
            .align(Alignment.CenterHorizontally),
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = TextStyle(
            color = LocalPdbColors.current.textBasicSecondary,
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            letterSpacing = 0.42.sp,
            textAlign = TextAlign.Center,
            lineHeight = 19.6.sp,
        ),
    )
}
