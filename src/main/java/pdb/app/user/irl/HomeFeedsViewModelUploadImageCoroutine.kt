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
import unnamed.ImageTypeParser
import unnamed.ImageTypeResolver
import unnamed.ImageUploader
import unnamed.ImageUtil
import unnamed.ProfileStory
import unnamed.UploadMode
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
        val dest = Cache.createFile(
            Cache.Type.UPLOAD,
            "profile_reply_${System.currentTimeMillis()}"
        )
        ImageUtil.copyOrCompressToFile(`$context`, `$uri`, Uri.fromFile(dest))
        // The path is stored before parsing and uploading, so the caller can still remove the file
        // if a later step throws.
        `$needDeletedFile`.element = dest
        val imageType = dest.inputStream().use {
            // The header parser is tried first. The resolver is used only when the parser returns
            // UNKNOWN.
            ImageTypeParser().parse(it)
                .takeIf { type -> type != ImageHeaderParser.ImageType.UNKNOWN }
                ?: ImageTypeResolver.detect(Uri.fromFile(dest), `$context`, `$uri`)
        }
        // An unknown type stops the upload and throws with a localized message.
        if (imageType == null || imageType == ImageHeaderParser.ImageType.UNKNOWN) {
            throw RuntimeException(`$context`.getString(R.string.image_unknown_type))
        }
        val image = ImageUploader().uploadImage(Uri.fromFile(dest), imageType, UploadMode.Normal)
        val result = withContext(Dispatchers.IO) {
            `this$0`.userApi.comment(
                `$profileStory`.story.id, IRLCommentBody(
                    "[image]",
                    image
                )
            )
        }
        return handleApiError(result.error)
    }
}
