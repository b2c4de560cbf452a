package unnamed

import android.content.Context
import android.net.Uri
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser

object ImageTypeUtil {
    /** The picture's type from its header: [uri]'s, else [fallback]'s when [uri] can't be read; null when neither can. */
    fun detect(uri: Uri, context: Context, fallback: Uri): ImageType? =
        listOf(uri, fallback).firstNotNullOfOrNull { source ->
            runCatching { context.contentResolver.openInputStream(source)?.use { DefaultImageHeaderParser().getType(it) } }.getOrNull()
        }
}
