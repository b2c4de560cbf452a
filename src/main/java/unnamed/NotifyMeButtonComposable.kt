/*
 * Renders the notify-me action label as a 12sp semibold Text. Its color is the actionText entry of
 * the current LocalAppColors palette.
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

object NotifyMeButtonComposable {

    @Composable
    fun renderNotifyMeButton(scope: RowScope) {
        val s = stringResource(R.string.subconscious_notify_me_action)
        Text(
            text = s,
            style = TextStyle(
                fontSize = 12.sp,
                lineHeight = 16.8.sp,
                fontWeight = FontWeight(600),
                color = LocalAppColors.current.actionText,
                letterSpacing = 0.24.sp,
            )
        )
    }
}
