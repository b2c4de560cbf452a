/*
 * Draws a small badge that is either a plain dot or a short label in a rounded red shape. Optional
 * dimming and border apply to both forms. The label is picked from the text or the count, and the
 * composable draws nothing when neither gives one.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A red badge: [text] when given, else [count] (99+ above 99), or only a dot with [dot]. Nothing
 * shows for a count of 0 without text or dot. [withAlpha] dims it.
 */
@Composable
fun BadgeText(
    modifier: Modifier = Modifier,
    count: Int = 0,
    dot: Boolean = false,
    background: Color = Color(0xFFFF4D4F),
    borderColor: Color? = null,
    text: String? = null,
    withAlpha: Boolean = false,
) {
    // Shadowing the parameter means every branch below gets the dimming, the dot included.
    @Suppress("NAME_SHADOWING")
    val modifier = if (withAlpha) modifier.alpha(0.5f) else modifier
    // With no border colour this is the empty Modifier, so then(border) adds nothing.
    val border = borderColor?.let { Modifier.border(1.5.dp, it, CircleShape) } ?: Modifier
    // The dot wins over text and count: an 8dp circle with no label.
    if (dot) {
        Box(modifier.size(8.dp).then(border).background(background, CircleShape))
        return
    }
    // Text wins even over the count. A count of 150 shows "99+" and 5 shows "5", while 0 or less
    // with no text returns early and draws nothing.
    val label = text ?: if (count > 99) "99+" else count.takeIf { it > 0 }?.toString() ?: return
    // The 16dp minimum keeps a one-digit badge round. Longer labels widen it with 4dp of side
    // padding, which turns the CircleShape into a pill.
    Box(
        modifier
            .defaultMinSize(16.dp, 16.dp)
            .then(border)
            .background(background, CircleShape)
            .padding(horizontal = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, style = TextStyle(color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.SemiBold))
    }
}
