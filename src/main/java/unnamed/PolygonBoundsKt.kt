/*
 * Converts a RoundedPolygon's calculated bounds into a Compose Rect.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.graphics.shapes.RoundedPolygon

fun RoundedPolygon.toBoundingRect(): Rect {
    val bounds = calculateBounds()
    // calculateBounds returns left, top, right and bottom in that order.
    return Rect(bounds[0], bounds[1], bounds[2], bounds[3])
}
