/*
 * Provides a single reply-image resource of type PostReplyImage, built on first use and then
 * served as the upload service.
 */
package pdb.app.profilebase.post

import pdb.app.network.aws.AWSUploadFormDataV2
import unnamed.ImageResource
import unnamed.ImageType
import unnamed.ReplyImageResource

class ReplyPostResourceViewModel : PostResourceViewModel<AWSUploadFormDataV2>() {

    /**
     * Declared before replyImageResource because property initializers run in order, and
     * resolveReplyImage reads this lazy during construction.
     */
    private val replyImageLazy = lazy { createReplyImage() }

    val replyImageResource: ImageResource = resolveReplyImage()

    /**
     * Returns the same instance on every read, so all uploads share one resource.
     */
    override val uploadService: ImageResource
        get() = replyImageResource

    private fun createReplyImage(): ReplyImageResource {
        return ReplyImageResource(imageType = ImageType.PostReplyImage)
    }

    private fun resolveReplyImage(): ReplyImageResource {
        return replyImageLazy.value

    }
}
