/*
 * Writes a Bitmap into the public Pictures/<folder> album at quality 100. On Android 10 and later
 * it goes through MediaStore with a pending entry. On earlier versions it writes the file directly
 * and then asks the media scanner to index it. A failed write removes the partial entry or file
 * and returns false.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

/** Saves images to the device's photo album (Pictures/<folder>). Call off the main thread. */
object AlbumSaver {
    /** PNG when [displayName] ends in .png, else JPEG; returns false when it could not be saved. */
    fun Bitmap.saveToAlbum(context: Context, displayName: String, folder: String): Boolean {
        // Case is ignored, so "photo.PNG" saves as PNG. Any other name, even one without an
        // extension, saves as JPEG.
        val png = displayName.endsWith(".png", ignoreCase = true)
        val format = if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        val mime = if (png) "image/png" else "image/jpeg"
        val resolver = context.contentResolver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Images.Media.MIME_TYPE, mime)
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$folder")
                // IS_PENDING set to 1 keeps the entry hidden from other apps until the bytes are
                // written and the flag is cleared below.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            // A null output stream counts as a failed write, the same as compress returning false.
            val written = resolver.openOutputStream(uri)?.use { compress(format, 100, it) } ?: false
            if (!written) {
                resolver.delete(uri, null, null)
                return false
            }
            // The values are cleared so that the update changes only IS_PENDING and does not write
            // the name or path again.
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
            return written
        }
        @Suppress("DEPRECATION")
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder)
        if (!dir.exists() && !dir.mkdirs()) return false
        val file = File(dir, displayName)
        val written = FileOutputStream(file).use { compress(format, 100, it) }
        if (!written) {
            file.delete()
            return false
        }
        // Without this scan, a file written straight to storage may not appear in gallery apps
        // until the system indexes it.
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf(mime), null)
        return written
    }
}
