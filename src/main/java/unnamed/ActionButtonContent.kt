/*
 * Renders a fixed action label as a Compose Text, with the string taken from resources and the
 * color from the current theme's action text color. It takes no parameters, so each call draws the
 * same label, styled for whatever theme is active.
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

object ActionButtonContent {
    @Composable
    fun renderActionButton() {
        // The 88dp minimum width keeps a short label from shrinking the button below that size,
        // and the 19.6sp line height is 1.4 times the 14sp font size.
        Text(
            text = stringResource(id = R.string.in_app_rate_test_c_action),
            modifier = Modifier.defaultMinSize(minWidth = 88.dp),
            style = TextStyle(
                lineHeight = 19.6.sp,
                fontSize = 14.sp,
                fontWeight = FontWeight(600),
                color = ThemeLocals.get().current.actionTextColor(),
                letterSpacing = 0.42.sp,
                textAlign = TextAlign.Center
            )
        )
    }
}
