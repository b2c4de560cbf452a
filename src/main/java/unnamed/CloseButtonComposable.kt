/*
 * Renders the close action as an all-caps 12sp semibold Text colored with the palette's bodyText.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import pdb.app.wording.R

    object CloseButtonComposable {

    @Composable
    fun renderCloseButton(scope: RowScope) {
        // uppercase() in Kotlin ignores the device locale. The stored translation can therefore
        // stay in normal case while the label still shows in capitals.
        val s = stringResource(R.string.common_close).uppercase()
        val p = LocalAppColors.current
        Text(
            text = s,
            style = TextStyle(
                fontSize = 12.sp,
                lineHeight = 16.8.sp,
                fontWeight = FontWeight(600),
                color = p.bodyText,
                letterSpacing = 0.24.sp,
            )
        )
    }}
