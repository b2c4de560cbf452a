/*
 * Lays out an empty list's state as a horizontally centred column. A bold gray full-width title
 * sits above EmptyActionView, which gets the description, the optional button text and onAction.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import pdb.app.base.R

/** An empty list's view: a [title] over the empty picture with [desc] and an action button. */
@Composable
fun EmptyView(
    modifier: Modifier,
    title: String,
    desc: String,
    buttonText: String?,
    onAction: () -> Unit,
) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // With fillMaxWidth and centred alignment, a long title wraps across the column's width
        // and each line stays centred.
        Text(
            title,
            Modifier.fillMaxWidth(),
            style = TextStyle(
                color = colorResource(R.color.gray_01),
                fontSize = 18.sp,
                fontWeight = FontWeight(600),
                textAlign = TextAlign.Center,
            ),
        )
        // buttonText is passed on unchanged, null included.
        EmptyActionView(text = desc, buttonText = buttonText, onAction = onAction)
    }
}
