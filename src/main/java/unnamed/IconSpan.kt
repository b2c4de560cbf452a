package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * Draws an icon in place of its text, centred on the line. The given drawable is drawn with the
 * bounds the caller set; without one, the resource is loaded at its intrinsic size; a tint colour, when given, tints it.
 */
class IconSpan @JvmOverloads constructor(
    context: Context,
    @DrawableRes resId: Int,
    drawable: Drawable? = null,
    tintColor: Int? = null,
) : ImageSpan(
    (drawable ?: AppCompatResources.getDrawable(context, resId)!!.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }).let { if (tintColor == null) it else it.mutate().apply { setTint(tintColor) } },
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) DynamicDrawableSpan.ALIGN_CENTER
    else DynamicDrawableSpan.ALIGN_BASELINE
)
