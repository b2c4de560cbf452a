/*
 * Draws the centered bubble title in the tertiary text color. It uses the same size, weight,
 * letter spacing and line height as the subtitle.
 */
package pdb.app.user.irl.soul

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import unnamed.LocalPdbColors

@Composable
internal fun ColumnScope.TitleTextSlot(title: String) {
    // Unlike the subtitle, it has no line limit or minimum height, so a long title wraps onto as
    // many lines as it needs.
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.CenterHorizontally),
        style = TextStyle(
            color = LocalPdbColors.current.textTertiary,
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            letterSpacing = 0.42.sp,
            textAlign = TextAlign.Center,
            lineHeight = 19.6.sp,
        ),
    )
}
