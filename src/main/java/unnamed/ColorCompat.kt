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

/** This colour with its own alpha scaled by [alpha]. */
fun Int.blendColor(alpha: Float): Int = CoinCountFormatter.blend(this, alpha)

@ColorInt
@JvmName("colorWithAlpha")
fun withAlpha(@ColorInt color: Int, alpha: Float): Int = CoinCountFormatter.withAlpha(color, alpha)

/** The color of a resource, resolved with this context's theme. */
@ColorInt
fun Context.colorOf(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

@ColorInt
fun androidx.fragment.app.Fragment.colorOf(@ColorRes id: Int): Int = requireContext().colorOf(id)

@ColorInt
fun android.view.View.colorOf(@ColorRes id: Int): Int = context.colorOf(id)

/** The color with its alpha set to [alpha] (0..1). */
@ColorInt
fun Int.applyAlpha(alpha: Float): Int = withAlpha(alpha)

@ColorInt
@JvmName("colorApplyAlpha")
fun applyAlpha(@ColorInt color: Int, alpha: Float): Int = CoinCountFormatter.withAlpha(color, alpha)

/** The color of a resource, resolved with the fragment's context. */
@ColorInt
fun androidx.fragment.app.Fragment.resolveColor(@ColorRes id: Int): Int = requireContext().colorOf(id)

/** The color of a resource, resolved with the context's theme. */
@ColorInt
fun Context.resolveColor(@ColorRes id: Int): Int = colorOf(id)
