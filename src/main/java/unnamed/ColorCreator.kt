package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Takes a page's two background colours from a cover image as Glide loads it: the muted colour of
 * the image and a dark muted one under it. The pair is kept under [cacheKey], so when the page opens
 * again [start] applies it before the cover has loaded. [onColors] gets every pair, with this
 * creator to build the background from it.
 */
class ColorCreator(
    private val fragment: Fragment,
    private val cacheKey: String,
    private val onColors: (Pair<Int, Int>, ColorCreator) -> Unit,
) : RequestListener<Drawable> {

    /** Applies the colours kept from an earlier load of the same page, if there are any. */
    fun start() {
        val store = MmkvStore.INSTANCE
        if (store.containsKey(cacheKey + "_start") && store.containsKey(cacheKey + "_end")) {
            onColors(store.getInt(cacheKey + "_start", 0) to store.getInt(cacheKey + "_end", 0), this)
        }
    }

    /** A top-to-bottom gradient of the pair. */
    fun createBackground(colors: Pair<Int, Int>): GradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(colors.first, colors.second))

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean = false

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        val bitmap = (resource as? BitmapDrawable)?.bitmap ?: return false
        if (fragment.view == null) return false
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val colors = withContext(Dispatchers.Default) { colorsOf(bitmap) }
            MmkvStore.INSTANCE.putInt(cacheKey + "_start", colors.first)
            MmkvStore.INSTANCE.putInt(cacheKey + "_end", colors.second)
            onColors(colors, this@ColorCreator)
        }
        // Glide still puts the image into its target.
        return false
    }

    private fun colorsOf(bitmap: Bitmap): Pair<Int, Int> {
        val palette = Palette.from(bitmap).generate()
        val start = palette.getMutedColor(palette.getDominantColor(DEFAULT_START))
        val hsv = FloatArray(3)
        Color.colorToHSV(start, hsv)
        hsv[2] *= 0.6f
        return start to palette.getDarkMutedColor(Color.HSVToColor(hsv))
    }

    companion object {
        /** The start colour of the page's default gradient. */
        private val DEFAULT_START = Color.parseColor("#ADA784")
    }
}
