package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import pdb.app.wording.R.string

/**
 * Shared composable bodies of the chat user card's buttons, held as values so every caller reuses
 * the same lambda instance.
 */
object ChatUserPopupSingletons {

    /** The "send an award" button's label. */
    val sendAwardContent: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = string.chat_send_an_award),
            style = TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight(600),
                lineHeight = 22.4.sp,
                letterSpacing = 0.48.sp,
            ),
        )
    }
}
