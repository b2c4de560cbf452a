package unnamed

import android.os.Build
import android.graphics.RenderEffect
import android.graphics.Shader
import android.view.View
import androidx.core.view.doOnPreDraw
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DecodeFormat

/** The decode format an image is loaded in. */
enum class ImageQuality(val format: DecodeFormat) {
    Default(DecodeFormat.DEFAULT),
}

fun <T> RequestBuilder<T>.quality(quality: ImageQuality): RequestBuilder<T> = format(quality.format)

/** Blurs [view] by [radius] (API 31 and up) for the image this request loads into it. */
fun <T> RequestBuilder<T>.loadWithBlur(view: View, radius: Int): RequestBuilder<T> {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val r = radius.toFloat()
        view.setRenderEffect(RenderEffect.createBlurEffect(r, r, Shader.TileMode.CLAMP))
    }
    return this
}

/** Takes a blur set by [loadWithBlur] off the view before its next draw. */
fun View.clearRenderEffectOnPreDraw() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        doOnPreDraw { it.setRenderEffect(null) }
    }
}
