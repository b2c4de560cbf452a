package unnamed

/** The channel of the chat screen in front (none while no chat is shown). */
object ActiveChatTracker {
    @Volatile
    var activeCid: String? = null
        private set

    fun setActiveCid(cid: String?) {
        activeCid = cid
    }
}
