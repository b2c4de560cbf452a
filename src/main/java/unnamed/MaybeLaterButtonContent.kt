/*
 * Renders a fixed maybe-later label as a Compose Text. It has the same size, weight, spacing and
 * minimum width as the action label, but its color comes from the theme's secondary text color.
 */
package unnamed

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.wording.R

object MaybeLaterButtonContent {
    @Composable
    fun renderMaybeLaterButton() {
        // The 88dp minimum width keeps the label at least that wide, and the 19.6sp line height is
        // 1.4 times the 14sp font.
        Text(
            text = stringResource(id = R.string.maybe_later),
            modifier = Modifier.defaultMinSize(minWidth = 88.dp),
            style = TextStyle(
                lineHeight = 19.6.sp,
                fontSize = 14.sp,
                fontWeight = FontWeight(600),
                color = ThemeLocals.get().current.secondaryTextColor(),
                letterSpacing = 0.42.sp,
                textAlign = TextAlign.Center
            )
        )
    }
}
