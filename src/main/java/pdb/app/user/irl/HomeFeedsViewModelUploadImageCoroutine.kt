/*
 * Copies or compresses the picked image into a fresh upload-cache file, rejects it if its header
 * shows no known format, uploads it, and then posts the upload as an image reply on the IO
 * dispatcher. The file is exposed through the shared reference right after the copy, so it stays
 * reachable for cleanup even if a later step throws.
 */
package pdb.app.user.irl

import android.content.Context
import android.net.Uri
import com.bumptech.glide.load.ImageHeaderParser
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.repo.irl.IRLCommentBody
import pdb.app.wording.R
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import unnamed.ImageUploader2
import unnamed.ImageUtil
import unnamed.ProfileStory
import unnamed.handleApiError

/** Uploads a picked image and posts it as a reply to the profile story. */
internal class HomeFeedsViewModelUploadImageCoroutine(
    private val `$context`: Context,
    private val `$uri`: Uri,
    private val `$needDeletedFile`: Ref.ObjectRef<File?>,
    private val `this$0`: HomeFeedsViewModel,
    private val `$profileStory`: ProfileStory
) {
    suspend operator fun invoke(): Boolean {
        // The millisecond timestamp gives each reply its own file name unless two replies start
        // within the same millisecond.
        val dest = Cache.get(
            Cache.Type.UPLOAD,
            "profile_reply_${System.currentTimeMillis()}"
        )
        ImageUtil.copyOrCompressToFile(`$context`, `$uri`, Uri.fromFile(dest))
        // This is set only after the copy returns, so if copying throws, the reference keeps its
        // previous value.
        `$needDeletedFile`.element = dest
        val imageType = dest.inputStream().use {
            // The type is read from the file's header.
            DefaultImageHeaderParser().getType(it)
        }
        // A null or UNKNOWN type stops the reply here with a localized message, before any upload.
        if (imageType == null || imageType == ImageHeaderParser.ImageType.UNKNOWN) {
            throw RuntimeException(`$context`.getString(R.string.image_unknown_type))
        }
        val image = ImageUploader2().uploadImage(Uri.fromFile(dest), imageType)
        val result = withContext(Dispatchers.IO) {
            // The text is the fixed marker [image], and the uploaded image is passed as the second
            // argument.
            `this$0`.api.comment(
                `$profileStory`.story.id, IRLCommentBody(
                    "[image]",
                    image
                )
            )
        }
        return handleApiError(result.error)
    }
}
