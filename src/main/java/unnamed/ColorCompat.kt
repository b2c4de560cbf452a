package unnamed

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The color of a resource, resolved with the context's theme. */
@ColorInt
fun getColorCompat(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

/** The color with its alpha set to [alpha] (0..1). */
@ColorInt
fun Int.withAlpha(alpha: Float): Int = CoinCountFormatter.withAlpha(this, alpha)

@ColorInt
@JvmName("colorWithAlpha")
fun withAlpha(@ColorInt color: Int, alpha: Float): Int = CoinCountFormatter.withAlpha(color, alpha)
