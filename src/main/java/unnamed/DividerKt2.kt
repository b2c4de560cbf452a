/*
 * Draws a full-width horizontal line whose canvas is exactly as tall as the stroke, with an
 * optional PathEffect such as dashing. The drawing is done in drawDividerLine, which any DrawScope
 * can reuse.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.DividerDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

/**
 * Because the canvas height equals the thickness, the stroke fills the canvas exactly and is not
 * clipped.
 */
@Composable
fun HorizontalDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = DividerDefaults.Thickness,
    color: Color = DividerDefaults.color,
    effect: PathEffect? = null
  ) = Canvas(modifier.fillMaxWidth().height(thickness)) {
    drawDividerLine(
        thickness = thickness,
        color = color,
        effect = effect,
        drawScope = this
    )
}

public fun drawDividerLine(
    thickness: Dp,
    color: Color,
    effect: PathEffect?,
    drawScope: DrawScope
     ) {
    with(drawScope) {
        // For example, 1.dp at density 2 gives a strokeWidth of 2px, so y = 1px and the stroke
        // covers 0 to 2px.
        val strokeWidth = thickness.toPx()
        // Draw along the vertical centre of the stroke
        val y = strokeWidth / 2f
        // When effect is null, the line is drawn solid.
        drawLine(
            color = color,
            start = Offset(0f, y),
            end = Offset(size.width, y),
            strokeWidth = strokeWidth,
            pathEffect = effect
        )
    }
}
