/*
 * Provides the labels for a No/Yes button pair as composable lambdas with a RowScope receiver, so
 * they can be passed straight into a button's content slot. Both read their colour from
 * ThemeLocals.current when they compose.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

object ButtonSlots {

    /**
     * Centred, full-width label for the negative choice, using weight 400 and the primary text
     * colour.
     */
    val noButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            "No",
            Modifier.fillMaxWidth(),
            style = TextStyle.Default.copy(
                color = ThemeLocals.current.primaryText,
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.48.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.4.sp
            )
        )
    }

    /**
     * Uses the same size, spacing and line height as the No label so the pair lines up, but weight
     * 600 and the accent colour set it apart.
     */
    val yesButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            "Yes",
            Modifier.fillMaxWidth(),
            style = TextStyle.Default.copy(
                color = ThemeLocals.current.accent,
                fontSize = 16.sp,
                fontWeight = FontWeight(600),
                letterSpacing = 0.48.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.4.sp
            )
        )
    }
}
