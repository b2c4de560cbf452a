/*
 * Renders the later action as a 12sp semibold Text. It is colored from the base module's gray_04
 * resource rather than from LocalAppColors, which sets it apart from the palette-colored actions.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import pdb.app.base.R as BaseR
import pdb.app.wording.R

object LaterButtonComposable {

    @Composable
    fun renderLaterButton(scope: RowScope) {
        // This uses the plain later string, not a subconscious-specific wording key. Changing that
        // resource also changes every other screen that reads it.
        val s = stringResource(R.string.later)
        Text(
            text = s,
            style = TextStyle(
                fontSize = 12.sp,
                lineHeight = 16.8.sp,
                fontWeight = FontWeight(600),
                color = colorResource(BaseR.color.gray_04),
                letterSpacing = 0.24.sp,
            )
        )
    }
}
