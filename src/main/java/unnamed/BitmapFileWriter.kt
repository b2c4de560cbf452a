package unnamed

import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Writes a bitmap to a file as a JPEG, the type its uploads declare, at full quality. */
object BitmapFileWriter {
    suspend fun save(bitmap: Bitmap, file: File) = withContext(Dispatchers.IO) {
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }
}
