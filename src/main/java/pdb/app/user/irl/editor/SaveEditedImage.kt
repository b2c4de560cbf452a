/*
 * Saves the edited bitmap to the preview file, then uploads that file as a JPEG tagged as an IRL
 * preview and returns the uploader's nullable result.
 */
package pdb.app.user.irl.editor

import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.load.ImageHeaderParser
import java.io.File
import unnamed.BitmapFileWriter
import unnamed.PostType as UploadSource

suspend fun saveEditedImage(
    genBitmap: Bitmap,
    previewFile: File,
    model: StoryEditorViewModel
): String? {
    BitmapFileWriter.save(genBitmap, previewFile)
    val imageUploader = model.imageUploader
    return imageUploader.uploadImage(
        Uri.fromFile(previewFile),
        ImageHeaderParser.ImageType.JPEG,
        UploadSource.IRLPreview.type
    )
}
