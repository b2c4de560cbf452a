package unnamed

/** What an upload is for; it sets the kind (bizType) the upload is signed for. */
enum class UploadType(val postType: PostType) {
    PostImage(PostType.Normal),
}
