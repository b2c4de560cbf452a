/*
 * Renders a centered, bold (weight 700), 12sp label in the pbdgreen_04 color that spans the full
 * width of its parent.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R

@Composable
fun ChatHeader(text: String) {
    // The 24dp top padding is larger than the 16dp bottom padding, so the label sits closer to the
    // content below it than to the content above.
    Text(
        text = text,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight(700),
        fontSize = 12.sp,
        color = colorResource(R.color.pbdgreen_04),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp, bottom = 16.dp, start = 16.dp, end = 16.dp)
    )
}
