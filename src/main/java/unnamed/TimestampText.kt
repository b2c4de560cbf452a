/*
 * Renders a short text as a small white label on a semi-transparent black pill.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The small pill over a user's picture that tells when the user was last active. */
@Composable
fun TimestampText(text: String, modifier: Modifier = Modifier) {
    // The background is applied before the padding, so the circle-shaped fill also covers the
    // padding; its 0x99 alpha is about 60% opacity, and the text stays on one line.
    Text(
        text,
        modifier = modifier
            .background(Color(0x99000000), CircleShape)
            .padding(vertical = 2.dp, horizontal = 6.dp),
        style = TextStyle(color = Color.White, fontSize = 10.sp, fontWeight = FontWeight(600), lineHeight = 14.sp),
        maxLines = 1,
    )
}
