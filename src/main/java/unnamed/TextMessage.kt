/*
 * Composable that shows a message text and, when a secondary text is given, adds a faint divider
 * and a dimmer second line below it. The column reports its own pixel width after layout into
 * remembered state. The divider reads that width through pxToDp so that it spans the column. Both
 * texts share the same padding, font size and base color.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
fun TextMessage(
    text: String,
    secondaryText: String?,
    fontSize: TextUnit,
    color: Color,
    values: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
) {
    // Starts at 0, so the divider has zero width in the first frame, until onSizeChanged reports a
    // size and triggers recomposition.
    var width by remember { mutableIntStateOf(0) }
    Column(
        modifier = Modifier.onSizeChanged { width = it.width },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(values),
            color = color,
            fontSize = fontSize
        )
        if (secondaryText != null) {
            // Padding is applied after width, so the 12dp on each side insets the line within that
            // width; with a 200dp column the visible line is 176dp.
            HorizontalDivider(
                modifier = Modifier.width(width.pxToDp()).padding(horizontal = 12.dp),
                thickness = 1.dp,
                color = color.copy(alpha = 0.10f)
            )
            // The secondary line uses 40% alpha of the same color, compared with 10% for the
            // divider.
            Text(
                text = secondaryText,
                modifier = Modifier.padding(values),
                color = color.copy(alpha = 0.40f),
                fontSize = fontSize
            )
        }
    }
}
