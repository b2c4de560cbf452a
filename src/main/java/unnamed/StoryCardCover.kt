package unnamed

/** What a story card shows: the card's own picture, else the story's local file, else its preview. */
fun StoryCard.toCoverUrl(): Any? = uri ?: story.localUri ?: story.previewUrl()
