/*
 * Draws a round, selectable checkbox on a Canvas: a ring in the theme's onPrimary color, a filled
 * primary disc inside it when checked, and optional centered text. The composable reads density
 * and colors from composition locals and keeps one framework Paint per density and text color. It
 * passes that Paint to the private drawText extension, which places the baseline so the glyphs sit
 * vertically centered. Clicks go to onClick, and the caller owns the checked state.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.min

/**
 * Default diameter used when the caller passes no size.
 */
private val IconSize: Dp = 22.dp

/**
 * Ring thickness, which is also how far the filled disc is inset from the outer edge.
 */
private val StrokeWidth: Dp = 2.dp


@Composable
fun MatisseCheckbox(
    modifier: Modifier,
    size: Dp = IconSize,
    text: String,
    enabled: Boolean,
    checked: Boolean,
    onClick: () -> Unit
) {
    val density = LocalDensity.current
    val context = LocalContext.current
    val colorScheme = MaterialTheme.colorScheme

    // Paint is remembered per density and text color, so its text size and color follow changes
    // to either.
    val paint = remember(density, colorScheme.onPrimary) {
        androidx.compose.ui.graphics.Paint().asFrameworkPaint().apply {
            isAntiAlias = true
            isDither = true
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            textAlign = Paint.Align.CENTER
            textSize = with(density) { 14.sp.toPx() }
            color = colorScheme.onPrimary.toArgb()
        }
    }

    // Only the ring fades to 70% alpha; the disc and the text keep their colors.
    val checkedCircleColor = if (enabled) {
        colorScheme.onPrimary
    } else {
        colorScheme.onPrimary.copy(alpha = 0.7f)
    }

    val checkedBackgroundColor = colorScheme.primary
    // requiredSize forces the exact size even under tighter constraints, and wrapContentSize
    // centers it when more space is given.
    Canvas(modifier = modifier
        .selectable(
            selected = checked,
            enabled = true,
            onClick = onClick,
            role = Role.Checkbox
        )
        .wrapContentSize(Alignment.Center, false)
        .requiredSize(size),
        onDraw = {
            // this.size is the draw area; the parameter `size` shadows it here
            val circleRadius = min(this.size.width,this.size.height) / 2f
            val radius = circleRadius - StrokeWidth.toPx() / 2f
            drawCircle(
                style = Stroke(width = StrokeWidth.toPx()),
                color = checkedCircleColor,
                radius = radius
            )
            if (checked) {
                // The disc stops at the ring's inner edge: at 22dp with a 2dp stroke and density
                // 1, circleRadius is 11, the ring centered at 10 spans 9 to 11, and the disc
                // radius is 9.
                drawCircle(color = checkedBackgroundColor, radius =  circleRadius - StrokeWidth.toPx())
            }

            if (text.isNotBlank()) {
                drawText(text, paint)
            }
        })
}


private fun DrawScope.drawText(text: String, paint: Paint) {
    val metrics = paint.fontMetrics
    val centerX = size.width / 2f
    // top is negative and bottom positive, so subtracting their mean moves the baseline down until
    // the glyphs center; with height 22, top -15 and bottom 4, that gives 11 + 5.5 = 16.5.
    val centerY = size.height / 2f - (metrics.top + metrics.bottom) / 2f
    drawContext.canvas.nativeCanvas.drawText(text, centerX, centerY, paint)
}
