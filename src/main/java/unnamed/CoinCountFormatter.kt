package unnamed

import android.graphics.Color
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.abs

/** Counts shown compact (1234 -> 1.2K, 2500000 -> 2.5M), and color alpha helpers. */
object CoinCountFormatter {
    private fun decimal(): DecimalFormat = DecimalFormat("0.#").apply { roundingMode = RoundingMode.DOWN }

    /**
     * The count compact: under 1000 as is, then K and M with one decimal. With [emptyIfZero], zero
     * or less gives "".
     */
    @JvmStatic
    @JvmOverloads
    fun format(count: Number, emptyIfZero: Boolean = false): String {
        val value = count.toLong()
        if (emptyIfZero && value <= 0) return ""
        return when {
            abs(value) >= 1_000_000 -> decimal().format(value / 1_000_000.0) + "M"
            abs(value) >= 1_000 -> decimal().format(value / 1_000.0) + "K"
            else -> value.toString()
        }
    }

    /** The color with its alpha scaled by [alpha] (0..1). */
    @JvmStatic
    fun blend(color: Int, alpha: Float): Int = withAlpha(color, Color.alpha(color) / 255f * alpha)

    /** The color with the alpha [alpha] (0..1). */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Float): Int =
        (color and 0x00ffffff) or ((alpha.coerceIn(0f, 1f) * 255).toInt() shl 24)
}
