package unnamed

/**
 * A board as the board lists, cards and join flow see it. joinState() is 0 when the user is not a
 * member, 1 when a join request is pending, 2 when joined and 3 when banned.
 */
interface BoardState : BoardBase {
    val id: String

    val canPostImage: Boolean
        get() = false

    val canPostAudio: Boolean
        get() = false

    fun name(): String?

    fun desc(): String?

    fun coverUrl(): String?

    fun memberCount(): Long

    fun joinState(): Int

    fun updateJoinState(joinState: Int)

    fun joinBoardStrategy(): String?

    fun boardConstraints(): List<String>?

    fun isBanned(): Boolean

    override fun getViewType(): Int

    fun unreadCount(): Int? = null

    fun updateUnread(unreadCount: Int) {
    }

    fun showUnreadCount(): Boolean = false

    fun viewStyle(): Int = 0

    fun canJoin(): Boolean = Defaults.canJoinBoard(this)

    fun isLoading(): Boolean = DefaultImpls.isLoading(this)

    fun isEmpty(): Boolean = DefaultImpls.isEmpty(this)

    /**
     * The item's position in its list; a board that doesn't keep one is at no position (-1).
     */
    var position: Int
        get() = DefaultImpls.getPosition(this)
        set(value) = DefaultImpls.setPosition(this, value)

    object Defaults {
        /**
         * Only a board the user is in no relation with (not joined, not pending, not banned) can
         * be joined.
         */
        @JvmStatic
        fun canJoinBoard(state: BoardState): Boolean = state.joinState() == 0
    }

    /**
     * The base behaviour, for implementations that forward to it: a board is a loaded, non-empty
     * item at no position.
     */
    object DefaultImpls {
        @JvmStatic
        fun isLoading(state: BoardState): Boolean = false

        @JvmStatic
        fun isEmpty(state: BoardState): Boolean = false

        @JvmStatic
        fun getPosition(state: BoardState): Int = -1

        @JvmStatic
        fun setPosition(state: BoardState, position: Int) {
        }
    }
}
