package unnamed

/**
 * What a story's picture loads from: the picture picked on this device while it has one, else the
 * server's original (the media) or preview (the cover).
 */
object StoryMediaUtils {
    fun uriFor(story: ProfileStory, cover: Boolean): Any =
        story.uri ?: (if (cover) story.story.preview else story.story.origin).picURL

    fun coverUri(story: ProfileStory): Any = uriFor(story, true)
}

/** The story's picture itself (not its cover). */
fun ProfileStory.mediaFor(): Any = StoryMediaUtils.uriFor(this, false)
