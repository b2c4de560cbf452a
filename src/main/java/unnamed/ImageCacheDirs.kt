package unnamed

import android.content.Context
import java.io.File

/** Where each image disk cache keeps its files: a folder of its own in the app's cache folder. */
object ImageCacheDirs {
    @JvmStatic
    fun getDir(type: ImageCacheType, context: Context): File =
        File(context.cacheDir, "image_cache_" + type.name.lowercase())
}
