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
 * A red count badge: [text] when given, else the count ("99+" above 99); only a dot when [dot].
 * [borderColor] rings it to cut it out of what it overlaps; [withAlpha] dims it.
 */
@Composable
fun BadgeText(
    modifier: Modifier = Modifier,
    count: Int = 0,
    dot: Boolean = false,
    color: Color? = null,
    borderColor: Color? = null,
    text: String? = null,
    withAlpha: Boolean = false,
) {
    val background = color ?: Color(0xFFFF3B30)
    var m = modifier.alpha(if (withAlpha) 0.5f else 1f)
    if (borderColor != null) m = m.border(1.5.dp, borderColor, CircleShape)
    if (dot) {
        Box(m.size(8.dp).background(background, CircleShape))
        return
    }
    Box(
        m.defaultMinSize(minWidth = 16.dp, minHeight = 16.dp).background(background, CircleShape)
            .padding(horizontal = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text ?: if (count > 99) "99+" else count.toString(),
            style = TextStyle(color = Color.White, fontSize = 10.sp, fontWeight = FontWeight(600)),
        )
    }
}
