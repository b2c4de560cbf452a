package unnamed

/** The kind of upload an image is signed for (bizType): after the avatar's 1 and the background's 2, a post's own image,
 * then a story's original picture and its edited preview (numbered here: no source gives theirs). */
enum class PostType(val type: Int) {
    Normal(3),
    IRLOrigin(4),
    IRLPreview(5),
}
