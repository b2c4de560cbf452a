/*
 * Blurs a bitmap in software with three rounds of box blur. Each round is a horizontal pass and
 * then a vertical pass, each using a running sum over 2r+1 samples. The result is written straight
 * into the output bitmap, or drawn into it scaled.
 */
package pdb.app.blur

import android.graphics.Bitmap
import kotlinx.parcelize.Parcelize

/**
 * A blur done in software: three box-blur passes of [radius] px (close to a Gaussian blur) on an
 * ARGB_8888 copy, written to the output.
 */
@Parcelize
class FastBlurEffect(private val radius: Float = 10f) : BlurEffect(radius), ParcelableVisualEffect {

    override fun blur(input: Bitmap, output: Bitmap) {
        // The radius is truncated toward zero, so 10.7 gives 10; a negative radius becomes 0,
        // which skips every pass and only copies the pixels.
        val r = radius.toInt().coerceAtLeast(0)
        val width = input.width
        val height = input.height
        // An empty input returns at once and leaves the output untouched.
        if (width == 0 || height == 0) return
        val pixels = IntArray(width * height)
        input.getPixels(pixels, 0, width, 0, 0, width, height)
        // Rows are blurred into tmp and columns back into pixels, so pixels holds the result after
        // each round.
        if (r > 0) repeat(3) {
            val tmp = IntArray(pixels.size)
            pass(pixels, tmp, width, height, r, true)
            pass(tmp, pixels, width, height, r, false)
        }
        // Pixels are set directly only when the output is mutable and the same size; otherwise a
        // new ARGB_8888 bitmap is drawn into the output, scaled and filtered.
        if (output.width == width && output.height == height && output.isMutable) {
            output.setPixels(pixels, 0, width, 0, 0, width, height)
        } else {
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).drawInto(output, true)
        }
    }

    private fun pass(src: IntArray, dst: IntArray, width: Int, height: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val count = 2 * r + 1
        for (line in 0 until lines) {
            fun at(i: Int): Int {
                // Out-of-range indices clamp to the edge, so for r=2 the first window reads pixels
                // 0,0,0,1,2.
                val p = i.coerceIn(0, length - 1)
                return if (horizontal) line * width + p else p * width + line
            }
            var a = 0
            var red = 0
            var green = 0
            var blue = 0
            for (i in -r..r) {
                val c = src[at(i)]
                a += c ushr 24; red += (c shr 16) and 0xff; green += (c shr 8) and 0xff; blue += c and 0xff
            }
            for (i in 0 until length) {
                // Each channel sum is divided by count with truncation, so 1000/5 gives 200.
                dst[at(i)] = ((a / count) shl 24) or ((red / count) shl 16) or ((green / count) shl 8) or (blue / count)
                // The window slides forward: sample i-r leaves and sample i+r+1 enters, which
                // gives the window for pixel i+1.
                val out = src[at(i - r)]
                val inc = src[at(i + r + 1)]
                a += (inc ushr 24) - (out ushr 24)
                red += ((inc shr 16) and 0xff) - ((out shr 16) and 0xff)
                green += ((inc shr 8) and 0xff) - ((out shr 8) and 0xff)
                blue += (inc and 0xff) - (out and 0xff)
            }
        }
    }
}
