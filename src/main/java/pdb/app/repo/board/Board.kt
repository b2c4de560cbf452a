package pdb.app.repo.board

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import pdb.app.repo.analysis.Author
import pdb.app.repo.post.Post
import unnamed.BoardState
import unnamed.FeedItem
import com.google.gson.annotations.SerializedName as JsonKey
import unnamed.orElse as orDefault

@Keep
data class Board(
    @JsonKey("allowPost")
    val allowPost: Boolean,
    @JsonKey("createDate")
    val createDate: Long,
    @JsonKey("description")
    val description: String?,
    @JsonKey("wiki")
    val wiki: String?,
    @JsonKey("id")
    override val id: String,
    @JsonKey("image")
    val image: Image?,
    @JsonKey("isBanned")
    private val _isBanned: Boolean,
    @JsonKey("name")
    val name: String,
    @JsonKey("postCount")
    val postCount: Int,
    @JsonKey("memberCount")
    val memberCount: Int,
    @JsonKey(
        value = "new",
        alternate = ["unreadCount"]
    )
    private var new: Int,
    @JsonKey("userBoardRelation")
    private var userBoardRelation: String?,
    @JsonKey("joinBoardStrategy")
    private val joinBoardStrategy: String?,
    @JsonKey("boardConstraints")
    private val boardConstraints: List<String>?,
    @JsonKey("canPostImage")
    override val canPostImage: Boolean = false,
    @JsonKey("canPostAudio")
    override val canPostAudio: Boolean = false,
    @JsonKey("topMembers")
    val topMembers: List<Author>? = null,
    @JsonKey("posts")
    val posts: List<Post>? = null,
    val showUnreadCount: Boolean = false,
    val viewStyle: Int = 0,
) :
    BoardState, FeedItem {
    override fun boardConstraints() = boardConstraints
    override fun canJoin() = BoardState.Defaults.canJoinBoard(this)
    override fun coverUrl() = image?.picURL
    override fun desc() = wiki.orDefault { description.orEmpty() }
    override fun getViewType() = 2
    override fun isBanned() = _isBanned
    override fun joinBoardStrategy() = joinBoardStrategy

    override fun joinState() = when {
        isBanned() -> 3
        userBoardRelation == "joined" -> 2
        userBoardRelation == "joinPending" -> 1
        else -> 0
    }

    // Local adjustment of the member count after joining or leaving
    private var localIncreaseMember = 0

    override fun memberCount() = (memberCount + localIncreaseMember).toLong()

    override fun name() = name

    fun postCount() = postCount

    override fun showUnreadCount() = showUnreadCount

    override fun unreadCount() = new

    override fun updateJoinState(joinState: Int) {
        val newJoinState = when (joinState) {
            2 -> {
                if (userBoardRelation != "joined") localIncreaseMember += 1
                "joined"
            }
            1 -> "joinPending"
            else -> {
                if (userBoardRelation == "joined") localIncreaseMember -= 1
                "none"
            }
        }
        userBoardRelation = newJoinState
    }

    override fun updateUnread(unreadCount: Int) {
        new = unreadCount
    }

    override fun viewStyle() = viewStyle
}
