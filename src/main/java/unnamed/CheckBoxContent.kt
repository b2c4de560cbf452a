/*
 * Draws a round check box that holds no state of its own. A Box gets a circular background and a
 * tap modifier. When checked, a Canvas covering the whole box strokes a three-point check-mark
 * path scaled to the box. A tap only reports !checked through onCheckedChange, so the mark changes
 * only once the caller passes the new value back as checked.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * A round check box: a disc in [color], with a check mark in [checkmarkColor] when checked. A tap
 * asks for the opposite state.
 */
@Composable
fun CheckBoxContent(
    checked: Boolean,
    color: Color,
    checkmarkColor: Color,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .background(color, CircleShape)
            .tappable { onCheckedChange(!checked) },
    ) {
        if (checked) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                val w = size.width
                val h = size.height
                // The points are fractions of the box, so the mark scales with any size: in a
                // 40×40 box it runs from (11.2, 20.8) down to (17.6, 27.2) and up to (28.8, 14.4).
                val mark = Path().apply {
                    moveTo(w * 0.28f, h * 0.52f)
                    lineTo(w * 0.44f, h * 0.68f)
                    lineTo(w * 0.72f, h * 0.36f)
                }
                // The stroke width is 10% of the box width (4 px in a 40 px box), and the round
                // cap rounds both ends of the mark.
                drawPath(mark, checkmarkColor, style = Stroke(width = w * 0.1f, cap = StrokeCap.Round))
            }
        }
    }
}
