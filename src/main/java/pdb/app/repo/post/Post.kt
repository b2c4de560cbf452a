/*
 * Models a feed post read by Gson from JSON that may use either of two key sets, and serves it to
 * list code through the CommunityPost accessors. Server values stay as loaded, while edits made on
 * the device (votes, saves, added comments, edited text and media) live in separate fields. The
 * getters read the local value when one is set and the server value otherwise. Update methods
 * write only those local fields, plus the mutable title, comment and voteType.
 */
package pdb.app.repo.post

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.repo.ai.AIFriendBean
import pdb.app.repo.analysis.Author
import pdb.app.repo.audios.Audio
import pdb.app.repo.award.AwardSummary
import pdb.app.repo.board.Board
import pdb.app.repo.common.ColorWithMode
import pdb.app.repo.common.VoteType
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.user.UserItem
import unnamed.AiAuthor
import unnamed.BaseComment
import unnamed.UpdatePostBusEvent

@Keep
data class Post(
    @SerializedName("board")
    val board: Board,
    @SerializedName("comment", alternate = ["content"])
    var comment: String,
    @SerializedName("createDate", alternate = ["createTimestamp"])
    val createDate: Long,
    @SerializedName("downVoteCount", alternate = ["dislikeCount"])
    val downVoteCount: Int,
    @SerializedName("id")
    val id: String,
    @SerializedName("isHidden")
    val isHidden: Boolean,
    @SerializedName("isPinned")
    val isPinned: Boolean,
    @SerializedName("isReported")
    val isReported: Boolean,
    @SerializedName("replyCount", alternate = ["commentCount"])
    val replyCount: Int,
    @SerializedName("title")
    var title: String?,
    @SerializedName("type")
    val type: String,
    @SerializedName("upVoteCount", alternate = ["likeCount"])
    val upVoteCount: Int,
    @SerializedName("updateDate", alternate = ["updateTimestamp"])
    val updateDate: Long,
    @SerializedName("user", alternate = ["author"])
    val user: Author,
    @SerializedName("voteType", alternate = ["myLikeDislikeAction"])
    var voteType: Int,
    @SerializedName("beenCommentedByMe")
    val beenCommentedByMe: Boolean,
    @SerializedName("beenSavedByMe")
    val beenSavedByMe: Boolean,
    @SerializedName("images")
    val images: List<PostImage>?,
    val audios: List<Audio>?,
    private var functionList: List<ContentFunction>? = null,
    var _isBoardDetailScene: Boolean = false,
    var showQuoteBoard: Boolean = true,
    val hotReplies: List<PostReply>?,
    val isAwardPin: Boolean = false,
    val awardSummary: AwardSummary? = null,
    val specifiedAIFriend: AIFriendBean? = null,
    val commentCountColor: ColorWithMode? = null,
    val canPin: Boolean = false,
    /** Set on the awarded post that a feed pins above its first page. */
    val isTopAd: Boolean = false,

    ) : BaseComment(), CommunityPost {
    // Locally edited values that take precedence over the ones from the server
    private var localImages: List<PostImage>? = null
    private var localAudios: List<Audio>? = null

    // Stays null until updateSavedByMe runs; from then on it hides the server's beenSavedByMe.
    private var localBeenSavedByMe: Boolean? = null

    override fun functionList(): List<ContentFunction>? = functionList

    override fun title(): String? = title
    override fun content(): String = comment
    override fun timestamp(): Long = createDate

    override fun id(): String = id

    override fun board(): Board = board

    // A null local list falls back to the server audios, so local edits cannot clear them to null.
    override fun audios(): List<Audio>? = localAudios ?: audios

    override fun viewType(): Int = 2

    override fun authorUserId(): String = user.id
    override fun authorUsername(): String = user.username
    // Yields null when the author has no personalities list.
    override fun authorExtra(context: Context): CharSequence? =
        user.personalities?.joinToString(" - ") { it.personality }

    override fun authorCoverUrl(): String? = user.image?.picURL

    override fun author(): UserItem = user

    override fun beenSavedByMe(): Boolean = localBeenSavedByMe ?: beenSavedByMe

    // Also becomes true once updateCommentCount has added a positive total, for example server
    // false plus one new comment gives true.
    override fun beenCommentedByMe() = beenCommentedByMe || appendCommentCount > 0

    // The clamp keeps deletions from going below zero, for example replyCount 3 with
    // appendCommentCount -5 gives 0.
    override fun commentCount(): Int = (replyCount + appendCommentCount).coerceAtLeast(0)

    override fun commentCountColor(): ColorWithMode? = commentCountColor

    override fun canPin(): Boolean = canPin

    override fun hotReplies(): List<PostReply>? = hotReplies

    override fun showQuoteBoard(): Boolean = showQuoteBoard

    override fun isBoardDetailScene(): Boolean = _isBoardDetailScene

    override fun isDeleted(): Boolean = isHidden

    override fun postImages(): List<PostImage>? = localImages ?: images
    // A non-null _isPin set on the client wins over the server's isPinned.
    override fun isPin(): Boolean = _isPin ?: isPinned

    // Board detail pages show the author's personalities, dropping empty ones, so ["A", "", "B"]
    // becomes "A - B", and show "" when the list is null. Other screens show the username.
    override fun headerSubtitle(): String? {
        return if (isBoardDetailScene()) {
            user.personalities?.filter { it.personality.isNotEmpty() }
                ?.joinToString(" - ") { it.personality } ?: ""
        } else {
            user.username
        }
    }

    override fun boardId(): String = board.id

    override fun boardName(): String? = board.name

    override fun boardCoverUrl(): String? = board.coverUrl()

    // True only when updateDate is strictly later than createDate. It never returns null, despite
    // the nullable type.
    override fun isEdited(): Boolean? = updateDate > createDate

    override fun isVoteUp() = voteType == VoteType.likeType.voteType

    override fun isVoteDown() = voteType == VoteType.dislikeType.voteType

    // myVoteCount carries the user's local vote change on top of the server count.
    override fun voteUpCount() = upVoteCount + myVoteCount

    override fun voteDownCount() = downVoteCount + myDownVoteCount

    // The base class runs first, then the int code is stored so isVoteUp and isVoteDown match the
    // new vote.
    override fun updateVote(voteType: VoteType) {
        super<BaseComment>.updateVote(voteType)
        this.voteType = voteType.voteType
    }

    // Deltas add up, and negative counts are allowed.
    override fun updateCommentCount(count: Int) {
        appendCommentCount += count
    }

    override fun updateSavedByMe(saved: Boolean) {
        localBeenSavedByMe = saved
    }

    // Images and audios go into the local fields, so a null in the event brings the server lists
    // back. The function list is replaced only when the event supplies one, and it must be set
    // before parseFunctions reparses it with the mentioned AI.
    override fun updateTitleContent(updatePostBusEvent: UpdatePostBusEvent) {
        title = updatePostBusEvent.title
        comment = updatePostBusEvent.content
        localImages = updatePostBusEvent.images
        localAudios = updatePostBusEvent.audios
        updatePostBusEvent.functions?.let { functionList = it }
        parseFunctions(functionList, mentionedAI())
    }

    override fun specifiedAIFriend(): AiAuthor? = specifiedAIFriend

    // The mentioned AI is the same as the specified AI friend.
    override fun mentionedAI(): AiAuthor? = specifiedAIFriend()

    override fun referFeedId(): String? = null

    // Follows referFeedId, which here is always null.
    override fun referId(): String? = referFeedId()

    override fun referSummary(): String? = null

    override fun awardSummary(): AwardSummary? = awardSummary

    override fun voteLabels(): List<String>? = null
}
