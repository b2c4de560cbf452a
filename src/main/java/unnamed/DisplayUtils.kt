/*
 * Converts between dp, sp and pixels and reads the screen size in pixels. The conversions that
 * take a context use that context's display metrics, or appContext when none is passed. The System
 * variants use Resources.getSystem() instead. The extension forms hold the logic and the
 * plain-argument forms forward to them. The screen size comes from the default display and is
 * cached per orientation in two mutable fields.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.WindowManager
import kotlin.math.roundToInt

/**
 * Screen size and dp/sp conversion helpers.
 *
 * A null context falls back to [appContext].
 */
object DisplayUtils {

    /**
     * Read once when the object initializes. It stays mutable, and the default arguments below
     * read it at each call, so reassigning it changes later conversions.
     */
    @JvmField
    var appContext: Context? = AppContext.getContext()

    @JvmStatic
    fun Number.dpToPx(context: Context? = appContext): Float {
        // Throws IllegalArgumentException when both the argument and appContext are null. With
        // density 2.75, 16 dp gives 44.0 px.
        return this.toFloat() * requireNotNull(context ?: appContext).resources.displayMetrics.density
    }

    @JvmStatic
    fun Int.dpToPx(context: Context? = appContext): Float {
        return this.toFloat().dpToPx(context)
    }

    @JvmStatic
    fun Int.dpToPxRounded(context: Context? = appContext): Int {
        // roundToInt rounds half up, so 10 dp at density 2.75 is 27.5 px, which gives 28.
        return this.dpToPx(context).roundToInt()
    }

    @JvmStatic
    fun Number.dpToPxRounded(context: Context? = appContext): Int {
        return this.dpToPx(context).roundToInt()
    }

    @JvmStatic
    fun Number.dpToPxSystem(): Float {
        return this.toFloat() * Resources.getSystem().displayMetrics.density
    }

    @JvmStatic
    fun Number.dpToPxSystemRounded(): Int {
        return (this.toFloat() * Resources.getSystem().displayMetrics.density).roundToInt()
    }

    @JvmStatic
    fun Number.pxToSp(context: Context? = appContext): Float {
        // Divides by scaledDensity, which includes the user's font scale. For example, 44 px at
        // scaledDensity 2.75 is 16 sp.
        return this.toFloat() / requireNotNull(context ?: appContext).resources.displayMetrics.scaledDensity
    }

    @JvmStatic
    fun Number.spToPx(context: Context? = appContext): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            this.toFloat(),
            requireNotNull(context ?: appContext).resources.displayMetrics
        )
    }

    @JvmStatic
    fun Number.spToPxRounded(context: Context? = appContext): Int {
        // Truncates with toInt instead of rounding like the dp variants. For example, 13 sp at
        // 2.75 is 35.75 px, which gives 35.
        return spToPx(context).toInt()
    }

    // The same conversions with the value as an argument: DisplayUtils.dpToPxRounded(16, context).

    @JvmStatic
    @JvmName("dpToPxOf")
    fun dpToPx(dp: Number, context: Context? = appContext): Float = dp.dpToPx(context)

    /**
     * The JvmName avoids a clash, because the extension Number.dpToPxRounded compiles to the same
     * static (Number, Context) JVM signature.
     */
    @JvmStatic
    @JvmName("dpToPxRoundedOf")
    fun dpToPxRounded(dp: Number, context: Context? = appContext): Int = dp.dpToPxRounded(context)

    @JvmStatic
    @JvmName("dpToPxSystemOf")
    fun dpToPxSystem(dp: Number): Float = dp.dpToPxSystem()

    @JvmStatic
    @JvmName("dpToPxSystemRoundedOf")
    fun dpToPxSystemRounded(dp: Number): Int = dp.dpToPxSystemRounded()

    /** Whole px with the system density. */
    @JvmStatic
    fun dp(dp: Number): Int = dp.dpToPxSystemRounded()

    @JvmStatic
    @JvmName("spToPxOf")
    fun spToPx(sp: Number, context: Context? = appContext): Float = sp.spToPx(context)

    /**
     * Holds [width, height] once a portrait reading is cached. Nothing here clears it.
     */
    @JvmField
    var portraitSizeCache: IntArray? = null

    @JvmField
    var landscapeSizeCache: IntArray? = null

    // Percentage of this fraction, capped at 100
    @JvmStatic
    fun Number.formatPercent(): String {
        // toInt truncates, so 0.456 gives "45%" and 1.5 gives "100%". There is no lower bound, so
        // -0.2 gives "-20%".
        return "${(toDouble() * 100).toInt().coerceAtMost(100)}%"
    }

    // The size is only cached when it matches the current orientation
    @JvmStatic
    fun getScreenSizeCached(context: Context): IntArray {
        return if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // A landscape reading is stored only if its width exceeds its height, as with
            // 2400x1080. A mismatched reading such as 1080x2400 is returned but not cached, so the
            // next call measures again, and a square size is never cached.
            landscapeSizeCache ?: getScreenSize(context)
                .also { if (it.component1() > it.component2()) landscapeSizeCache = it }
        } else portraitSizeCache ?: getScreenSize(context)
            .also { if (it.component1() < it.component2()) portraitSizeCache = it }
    }

    // arr[0] = width, arr[1] = height
    @JvmStatic
    fun getScreenSize(context: Context): IntArray {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val realSize = outMetrics.run { widthPixels to heightPixels }
        // If getRealSize throws, the width and height from getMetrics are returned instead.
        return try {
            val point = Point()
            display.getRealSize(point)
            Display::class.java
                .getMethod("getRealSize", Point::class.java)
                .invoke(display, point)
            return intArrayOf(point.x, point.y)
        } catch (e: Exception) {
            intArrayOf(realSize.first, realSize.second)
        }
    }

}
