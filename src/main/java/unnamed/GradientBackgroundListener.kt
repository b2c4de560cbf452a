/*
 * Turns an image loaded by Glide into a two-colour pair and animates a top-to-bottom gradient
 * toward a requested pair. With a key, the constructor first loads a cached pair and reports it
 * through success. onResourceReady takes the image's dominant colour off the main thread, reports
 * a new pair only when it differs from the last one, and caches it under the key.
 * buildGradientBackground starts from the last known pair and cancels any earlier animation. The
 * pair and the running animator are shared by these paths.
 */
package unnamed

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.R
import pdb.app.base.common.Cache

class GradientBackgroundListener(
  private val fragment: Fragment,
  private val key: String?,
  private val success: (Pair<Int, Int>, GradientBackgroundListener) -> Unit
): RequestListener<Drawable> {

  /**
   * Kept so that both the destroy hook and the next buildGradientBackground call can cancel it.
   */
  private var runningAnimator: Animator? = null
  /**
   * Last pair reported, or null before any; data-class equality drives the change checks.
   */
  private var primaryColors: PrimaryColors? = null

  init {
    // Stops the running animator when the fragment is destroyed.
    fragment.lifecycle.doOnDestroySafely {
      runningAnimator?.cancel()
      runningAnimator = null
    }
    if (key != null) {
      fragment.launchInLifecycle {
        val cache = Cache.loadFromCache<PrimaryColors>(
          Cache.Type.RESPONSE,
          key,
          withLRU = true
        )
        if (cache != null && primaryColors != cache) {
          Logger.debug("Color", "Cache $key -> $cache")
          // Set before success, so a gradient built inside this callback starts from the cached
          // pair itself.
          primaryColors = cache
          success(Pair(cache.colorFirst, cache.colorSecond), this@GradientBackgroundListener)
        }
      }
    }
  }

  override fun onLoadFailed(
    e: GlideException?,
    model: Any?,
    target: Target<Drawable>,
    isFirstResource: Boolean
  ): Boolean {
    // False lets Glide go on with its usual failure handling for the target.
    return false
  }

  override fun onResourceReady(
    resource: Drawable,
    model: Any,
    target: Target<Drawable>?,
    dataSource: DataSource,
    isFirstResource: Boolean
  ): Boolean {
    // lifecycle.coroutineScope is cancelled when the fragment's lifecycle is destroyed, which
    // drops a pending extraction.
    fragment.lifecycle.coroutineScope.launch {
      // Only bitmap, GIF and WebP drawables yield a colour; any other type gives null and ends the
      // coroutine without reporting.
      val dominantColor = withContext(Dispatchers.Default) {
        when (resource) {
          is BitmapDrawable -> ColorExtractor.dominantColor(resource.bitmap)
          is GifDrawable -> ColorExtractor.dominantColor(resource.firstFrame)
          is WebpDrawable -> ColorExtractor.dominantColor(resource.firstFrame)
          else -> null
        }
      } ?: return@launch
      // The second colour is the first darkened to 70%, e.g. RGB (200, 100, 50) becomes (140, 70,
      // 35).
      val colors = PrimaryColors(dominantColor.toInt(), dominantColor.scale(0.7f).toInt())
      Logger.debug("Color", "Ready $key -> $colors")
      if (primaryColors != colors) {
        success(
          Pair(
            colors.colorFirst,
            colors.colorSecond
          ), this@GradientBackgroundListener
        )
        // Updated only after success, so a gradient built inside the callback still animates from
        // the previous pair.
        primaryColors = colors
        if (key != null)
          Cache.storeToCache(colors, Cache.Type.RESPONSE, key)
      }
    }
    // False lets Glide still hand the drawable to its target.
    return false
  }

  fun buildGradientBackground(targetColor: Pair<Int, Int>): Drawable {
    // Without a known pair, a fallback colour and its darker 70% shade are used as the start.
    val colors = primaryColors ?: fragment.getColorCompat(R.color.solid_white_35).let {
      PrimaryColors(it, it.scale(0.7f).toInt())
    }

    // the same array is handed to the drawable and updated while animating
    val gradientColors = intArrayOf(colors.colorFirst, colors.colorSecond)
    // Start colours are copied out before the array is overwritten, so every frame interpolates
    // from fixed values.
    val (r, g) = gradientColors

    val gradientDrawable = GradientDrawable(
      GradientDrawable.Orientation.TOP_BOTTOM,
      gradientColors
    )

    // Only the newest gradient keeps animating.
    runningAnimator?.cancel()
    val argbEvaluator = ArgbEvaluator()

    val animator = ValueAnimator.ofFloat(0f, 1f).apply {
      duration = 300
      interpolator = Interpolators.defaultInterpolator()

      addUpdateListener {
        val fraction = it.animatedFraction
        gradientColors[0] = argbEvaluator.evaluate(fraction, r, targetColor.first) as Int
        gradientColors[1] = argbEvaluator.evaluate(fraction, g, targetColor.second) as Int

        // Assigning the array again makes the drawable pick up the changed entries.
        gradientDrawable.colors = gradientColors
      }
    }
    animator.start()
    runningAnimator = animator
    return gradientDrawable
  }

  fun clearState() {
    // nothing
  }

  /**
   * Gson names are pinned so the cached pair reads back into the same fields.
   */
  data class PrimaryColors(
    @SerializedName("colorFirst")
    val colorFirst: Int,
    @SerializedName("colorSecond")
    val colorSecond: Int
  )

}

/** This colour with its red, green and blue scaled by [factor] (below 1: darker), alpha kept. */
private fun Int.scale(factor: Float): Int = android.graphics.Color.argb(
  android.graphics.Color.alpha(this),
  (android.graphics.Color.red(this) * factor).toInt().coerceIn(0, 255),
  (android.graphics.Color.green(this) * factor).toInt().coerceIn(0, 255),
  (android.graphics.Color.blue(this) * factor).toInt().coerceIn(0, 255),
)
