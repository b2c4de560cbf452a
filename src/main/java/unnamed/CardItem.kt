package unnamed

/** A card of the stories row: a story ([StoryCard]) or a slot to add one. */
interface CardItem {
    val id: String
}
