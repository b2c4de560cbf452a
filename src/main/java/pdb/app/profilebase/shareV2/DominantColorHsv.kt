/*
 * Takes the bitmap's dominant colour as HSV, keeping only its hue and fixing saturation at 0.24
 * and value at 0.68.
 */
package pdb.app.profilebase.shareV2

import android.graphics.Bitmap
import android.graphics.Color
import unnamed.ColorExtractor

suspend fun Bitmap.dominantColorHsv(): FloatArray {
    val dominantColor = ColorExtractor.dominantColor(this)
    return FloatArray(3).also {
        Color.colorToHSV(dominantColor, it)
        it[1] = 0.24f
        it[2] = 0.68f
    }
}
