package unnamed

import android.content.Context
import kotlin.math.roundToInt

// dp/px helpers as top-level functions, the way the callers import them; the conversions are
// DisplayUtils'. A null context falls back to the application's.

fun Number.dpToPx(context: Context? = null): Float =
    with(DisplayUtils) { this@dpToPx.dpToPx(context ?: DisplayUtils.appContext) }

@JvmName("dpToPxOf")
fun dpToPx(dp: Number, context: Context? = null): Float = dp.dpToPx(context)

fun Number.dpToPxRounded(context: Context? = null): Int = dpToPx(context).roundToInt()

@JvmName("dpToPxRoundedOf")
fun dpToPxRounded(dp: Number, context: Context? = null): Int = dp.dpToPxRounded(context)

/** With the system density: no context needed. */
fun Number.dpToPxSystem(): Float = with(DisplayUtils) { this@dpToPxSystem.dpToPxSystem() }

@JvmName("dpToPxSystemOf")
fun dpToPxSystem(dp: Number): Float = dp.dpToPxSystem()

fun Number.dpToPxSystemRounded(): Int = with(DisplayUtils) { this@dpToPxSystemRounded.dpToPxSystemRounded() }

@JvmName("dpToPxSystemRoundedOf")
fun dpToPxSystemRounded(dp: Number): Int = dp.dpToPxSystemRounded()

/** dp to whole px with the system density, e.g. `16.dp`. */
val Number.dp: Int
    get() = dpToPxSystemRounded()

fun Number.dp(): Int = dpToPxSystemRounded()

fun Number.dp(context: Context?): Int = dpToPxRounded(context)

@JvmName("dpOf")
fun dp(value: Number): Int = value.dpToPxSystemRounded()

/** dp to px (not rounded) with the system density. */
val Number.dpSystem: Float
    get() = dpToPxSystem()

val Number.dpPxSystemRounded: Int
    get() = dpToPxSystemRounded()

fun Number.spToPx(context: Context? = null): Float =
    with(DisplayUtils) { this@spToPx.spToPx(context ?: DisplayUtils.appContext) }


fun Number.spToPxRounded(context: Context? = null): Int = spToPx(context).roundToInt()
