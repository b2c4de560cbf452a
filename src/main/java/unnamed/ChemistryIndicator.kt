/*
 * Draws the chemistry ring with its labels. A 20 dp box paints, behind its content, a faint full
 * circle and an arc that starts at the top and sweeps the value's share of 360 degrees, both with
 * the same brush. A column beside the ring shows the title, which falls back to the value as a
 * percentage, and the subtitle only when one is given.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The chemistry between two users: a ring in [colors] filled to [value] percent, beside the title
 * (by default the value, e.g. "87%") and an optional subtitle.
 */
@Composable
fun ChemistryIndicator(
    title: String?,
    subtitle: String?,
    value: Double,
    colors: List<Color>,
    modifier: Modifier = Modifier,
) {
    // A gradient needs two colours; one colour (or none) is drawn flat.
    val brush = when {
        colors.size >= 2 -> Brush.linearGradient(colors)
        else -> Brush.linearGradient(List(2) { colors.firstOrNull() ?: Color.White })
    }
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier
                .size(20.dp)
                .drawBehind {
                    // The stroke is centred on the circle's edge, so half of its 3 dp extends past
                    // the 20 dp box.
                    val stroke = 3.dp.toPx()
                    // This is the track: the full circle at 20% opacity, so the unfilled part of
                    // the ring stays visible.
                    drawCircle(brush = brush, alpha = 0.2f, style = Stroke(width = stroke))
                    // The sweep is 360 × value / 100 after clamping the value to 0..100, drawn
                    // clockwise from the top. A value of 87 gives 313.2°, 150 gives a full ring,
                    // and a negative value sweeps 0°.
                    drawArc(
                        brush = brush,
                        startAngle = -90f,
                        sweepAngle = (360 * value.coerceIn(0.0, 100.0) / 100).toFloat(),
                        useCenter = false,
                        style = Stroke(width = stroke, cap = StrokeCap.Round),
                    )
                }
        )
        Column(Modifier.padding(start = 6.dp)) {
            // With no title, the value is truncated toward zero, so 87.9 shows "87%". Unlike the
            // ring, this text is not clamped, so 150 shows "150%".
            Text(
                title ?: "${value.toInt()}%",
                style = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight(600)),
            )
            subtitle?.let {
                // The subtitle is white at 80% opacity (alpha 0xCC).
                Text(it, style = TextStyle(color = Color(0xCCFFFFFF), fontSize = 10.sp))
            }
        }
    }
}
