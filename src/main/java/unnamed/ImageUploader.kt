package unnamed

import android.content.Context
import android.net.Uri
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Uploads an image file as [type]: reads its format, then signs, stores and registers it. */
class ImageUploader(private val type: UploadType) : ResourceUploader {
    override suspend fun upload(context: Context, uri: Uri): String {
        val imageType = withContext(Dispatchers.IO) {
            context.contentResolver.openInputStream(uri)!!.use { DefaultImageHeaderParser().getType(it) }
        }
        return ImageUploader2().uploadImage(uri, imageType, type.postType.type)
    }
}
