/*
 * Renders a centered 12sp loading line in the palette's hintText color. The text is either a
 * caller-supplied hint or the generic loading string.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import pdb.app.wording.R

object LoadingTextComposable {

    @Composable
    fun renderLoadingText(hint: String?) {
        // Only a null hint falls back to the loading resource. Any non-null hint is shown exactly
        // as given.
        val s = hint ?: stringResource(R.string.loading)
        val p = LocalAppColors.current
        Text(
            text = s,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                fontSize = 12.sp,
                lineHeight = 16.8.sp,
                fontWeight = FontWeight(400),
                color = p.hintText,
                letterSpacing = 0.36.sp,
                textAlign = TextAlign.Center,
            )
        )
    }
}
