/*
 * Static forwards to the Number extension conversions. When the context is null or left out, those
 * extensions fall back to the application context.
 */
package unnamed

import android.content.Context

/** DisplayUtils' conversions called with the value as an argument: DimenUtils.dpToPx(16, context). */
object DimenUtils {
    @JvmStatic
    fun dpToPx(dp: Number, context: Context? = null): Float = dp.dpToPx(context)

    @JvmStatic
    fun dpToPxRounded(dp: Number, context: Context? = null): Int = dp.dpToPxRounded(context)

    @JvmStatic
    fun dpToPxSystem(dp: Number): Float = dp.dpToPxSystem()

    @JvmStatic
    fun dpToPxSystemRounded(dp: Number): Int = dp.dpToPxSystemRounded()

    /**
     * The fallback context is resolved here, before calling DisplayUtils' sp conversion directly.
     */
    @JvmStatic
    fun spToPxRounded(sp: Number, context: Context? = null): Int =
        with(DisplayUtils) { sp.spToPxRounded(context ?: DisplayUtils.appContext) }

    @JvmStatic
    fun getScreenSizeCached(context: Context): IntArray = DisplayUtils.getScreenSizeCached(context)
}
