/*
 * Saves an image file to the gallery under the "PDB" folder, using a timestamped name. The suffix
 * comes from the file's header bytes, and a toast reports the error when the type has no suffix.
 */
package pdb.app.profilebase.post

import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.wording.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import unnamed.ImageUtil
import unnamed.fileSuffix

private fun PostCommentDetailFragment.saveImage(file: File) {
    // Only the header is read, and use closes the stream afterwards.
    val imageType = file.inputStream().use { DefaultImageHeaderParser().getType(it) }
    val suffix = imageType.fileSuffix()
    if (suffix.isEmpty()) {
        AppToast.show(getString(R.string.image_save_to_album_error))
        return
    }
    // Millisecond precision keeps the names of saves made within the same second apart.
    val dateFormat = SimpleDateFormat("yyyyMMdd_HH_mm_ss_SSS", Locale.ENGLISH)
    val name = "PDB_${dateFormat.format(Date())}$suffix"
    ImageUtil.run { file.saveFileToGallery(requireContext(), name, "PDB") }
}
