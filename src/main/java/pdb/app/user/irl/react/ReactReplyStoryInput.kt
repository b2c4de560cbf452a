package pdb.app.user.irl.react

/**
 * What the story reply screen is opened with: the story's owner [id] and [storyId], which the
 * screen hands back in its result, and the story image and owner name it shows.
 */
data class ReactReplyStoryInput(
    val id: String,
    val storyId: String,
    val images: String?,
    val name: String?,
)
