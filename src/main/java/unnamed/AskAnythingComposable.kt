/*
 * Renders the centered ask-anything prompt as a 14sp regular-weight Text with 10dp of vertical
 * padding. Its color comes from the bodyText entry of the current LocalAppColors palette.
 */
package unnamed

import androidx.compose.foundation.layout.padding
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

object AskAnythingComposable{

    @Composable
    fun renderAskAnythingText() {
        val s = stringResource(R.string.subconscious_ask_anything)
        // The palette is read from the composition, so the text color follows whatever value an
        // enclosing provider sets for LocalAppColors.
        val p = LocalAppColors.current
        Text(
            text = s,
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 20.sp,
                fontWeight = FontWeight(400),
                color = p.bodyText,
                letterSpacing = 0.42.sp,
                textAlign = TextAlign.Center,
            )
        )
    }
}
