package unnamed

/** The likes the user gave in this run, by the id of the user whose stories were liked. */
class StoryLikeCounter {
    private val counts = HashMap<String, Int>()

    fun add(userId: String, count: Int) {
        counts[userId] = (counts[userId] ?: 0) + count
    }
}
