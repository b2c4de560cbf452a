package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import pdb.app.wording.R

/** The story reply field's placeholders: [plain] shows the reply hint, faded, in the field's text style. */
object TextFieldStyles {
    val plain = Placeholder(R.string.irl_story_reply_placeholder)

    class Placeholder(private val hint: Int) {
        fun placeholder(): @Composable RowScope.() -> Unit = {
            Text(
                stringResource(hint),
                style = TextStyle(color = Color(0x80FFFFFF), fontSize = 14.sp, letterSpacing = 0.42.sp, lineHeight = 19.6.sp),
            )
        }
    }
}
