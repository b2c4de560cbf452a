/*
 * Adds an image row with only a display name to shared external media storage, on the IO
 * dispatcher, and returns the new row's Uri or null.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MediaStoreImageInserter {
    suspend fun insertImage(context: Context, fileName: String): Uri? =
        withContext(Dispatchers.IO) {
            // Any exception is printed and becomes a null result.
            runCatching {
                // Android Q and later name the external volume; older versions use the fixed
                // external content Uri.
                val directory =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(
                        MediaStore.VOLUME_EXTERNAL
                    ) else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)

                context.contentResolver.insert(directory, values)
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()
        }
}
