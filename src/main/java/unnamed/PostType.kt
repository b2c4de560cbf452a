package unnamed

/** The kind of upload an image is signed for (bizType): after the avatar's 1 and the background's 2, a post's own image. */
enum class PostType(val type: Int) {
    Normal(3),
}
