package pdb.app.repo.board

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import pdb.app.repo.analysis.Author
import pdb.app.repo.post.Post
import unnamed.BoardState
import unnamed.FeedItem
import com.google.gson.annotations.SerializedName
import unnamed.orElse as orDefault

@Keep
data class Board(
    @SerializedName("allowPost")
    val allowPost: Boolean,
    @SerializedName("createDate")
    val createDate: Long,
    @SerializedName("description")
    val description: String?,
    @SerializedName("wiki")
    val wiki: String?,
    @SerializedName("id")
    override val id: String,
    @SerializedName("image")
    val image: Image?,
    @SerializedName("isBanned")
    private val _isBanned: Boolean,
    @SerializedName("name")
    val name: String,
    @SerializedName("postCount")
    val postCount: Int,
    @SerializedName("memberCount")
    val memberCount: Int,
    @SerializedName(
        value = "new",
        alternate = ["unreadCount"]
    )
    private var new: Int,
    @SerializedName("userBoardRelation")
    private var userBoardRelation: String?,
    @SerializedName("joinBoardStrategy")
    private val joinBoardStrategy: String?,
    @SerializedName("boardConstraints")
    private val boardConstraints: List<String>?,
    @SerializedName("canPostImage")
    override val canPostImage: Boolean = false,
    @SerializedName("canPostAudio")
    override val canPostAudio: Boolean = false,
    @SerializedName("topMembers")
    val topMembers: List<Author>? = null,
    @SerializedName("posts")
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
