package pdb.app.profilebase.shareV2

import android.graphics.Bitmap
import java.io.File

/**
 * Saves a bitmap to the specified file as PNG.
 *
 * @param file The file to save the bitmap to.
 * @param bitmapImage The bitmap to save.
 */
fun ShareToSheetBitmapSaver(file: File, bitmapImage: android.graphics.Bitmap) {
    // use closes the stream even if compress throws; PNG is lossless, so the quality value of 100
    // has no effect.
    file.outputStream().use {
        bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, it)
        it.flush()
    }
}
