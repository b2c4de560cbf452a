/*
 * Represents one community feed post that Gson fills from server JSON, and exposes it to the feed
 * through CommunityPost. The constructor fields are the server snapshot. Local overrides take
 * precedence once set: saved state, edited images and audios, pin state, and comment and vote
 * deltas inherited from BaseComment. This lets the UI reflect the user's actions without
 * refetching. Edits arrive through updateTitleContent, which rewrites the mutable title, content
 * and function list and then re-parses functions.
 */
package pdb.app.repo.community

import android.content.Context

import androidx.annotation.Keep

import pdb.app.repo.ai.AIFriendBean
import pdb.app.repo.analysis.Author
import pdb.app.repo.audios.Audio
import pdb.app.repo.award.AwardSummary
import pdb.app.repo.board.Board
import pdb.app.repo.common.ColorWithMode
import pdb.app.repo.common.VoteType
import pdb.app.repo.post.ContentFunction
import pdb.app.repo.post.PostImage
import pdb.app.repo.post.PostReply
import pdb.app.repo.user.UserItem

import unnamed.AiAuthor
import unnamed.BaseComment
import unnamed.UpdatePostBusEvent
import com.google.gson.annotations.SerializedName

@Keep
data class SortedFeedData(
    @SerializedName("author")
    val author: Author,
    @SerializedName("beenCommentedByMe")
    val beenCommentedByMe: Boolean,
    @SerializedName("beenSavedByMe")
    val beenSavedByMe: Boolean,
    @SerializedName("board")
    val board: Board,
    @SerializedName("commentCount")
    val commentCount: Int,
    @SerializedName("content")
    private var content: String,
    @SerializedName("createTimestamp")
    val createTimestamp: Long,
    @SerializedName("dislikeCount")
    val dislikeCount: Int,
    @SerializedName("id")
    val id: String,
    @SerializedName("isHidden")
    val isHidden: Boolean,
    @SerializedName("isPinned")
    val isPinned: Boolean,
    @SerializedName("likeCount")
    val likeCount: Int,
    @SerializedName("myLikeDislikeAction")
    var myLikeDislikeAction: Int,
    @SerializedName("richContent")
    val richContent: String,
    @SerializedName("title")
    private var title: String?,
    @SerializedName("type")
    val type: String,
    @SerializedName("updateTimestamp")
    val updateTimestamp: Long,
    @SerializedName("images")
    val images: List<PostImage>?,
    val audios: List<Audio>?,
    private var functionList: List<ContentFunction>? = null,
    val hotReplies: List<PostReply>?,
    val awardSummary: AwardSummary? = null,
    val specifiedAIFriend: AIFriendBean? = null,
    val commentCountColor: ColorWithMode? = null,
    val canPin: Boolean = false
): BaseComment(), CommunityPost {
    override fun viewType(): Int = 0

    override fun audios(): List<Audio>? = localAudios ?: audios

    override fun author(): UserItem = author

    override fun authorCoverUrl(): String? = author.coverUrl()

    /**
     * Joins every personality name with " - ", empty names included, and returns null when the
     * author has no personality list.
     */
    override fun authorExtra(context: Context): CharSequence? =
        author.personalities?.joinToString(" - ") { it.personality }

    override fun authorUserId(): String = author.id

    override fun authorUsername(): String = author.username

    override fun awardSummary(): AwardSummary? = awardSummary

    override fun beenCommentedByMe(): Boolean {
        // True when the server says so or the user has added comments locally. For example, after
        // updateCommentCount(1) this returns true even if the server sent false.
        return beenCommentedByMe || appendCommentCount > 0
    }

    override fun beenSavedByMe(): Boolean = localBeenSavedByMe ?: beenSavedByMe

    override fun board(): Board = board

    override fun boardCoverUrl(): String? = board.image?.picURL

    override fun boardId(): String = board.id

    override fun boardName(): String = board.name

    override fun canPin(): Boolean = canPin

    /**
     * The locally appended delta can be negative after deletions, so the sum is clamped. For
     * example, server 3 plus delta -5 gives -2, which is shown as 0.
     */
    override fun commentCount(): Int = commentCount.plus(appendCommentCount).coerceAtLeast(0)

    override fun commentCountColor(): ColorWithMode? = commentCountColor

    override fun content(): String = content

    override fun functionList(): List<ContentFunction>? = functionList

    override fun headerSubtitle(): String {
        // The subtitle keeps only non-empty personality names and falls back to an empty string
        // when the list is null. For example, ["INTJ", ""] gives "INTJ".
        return if (isBoardDetailScene()) {
            author.personalities?.let {
                it.filter { it.personality.isNotEmpty() }.joinToString(" - ") { it.personality }
            } ?: ""
        } else {
            author.username
        }
    }

    override fun hotReplies(): List<PostReply>? = hotReplies

    override fun id(): String = id

    override fun isBoardDetailScene(): Boolean = true

    override fun isDeleted(): Boolean = isHidden

    /**
     * A pin state set locally through the inherited _isPin wins over the server's isPinned.
     */
    override fun isPin(): Boolean = _isPin ?: isPinned

    /**
     * Compares the raw stored action code with the VoteType codes, so a code matching neither type
     * means no vote.
     */
    override fun isVoteDown(): Boolean = myLikeDislikeAction == VoteType.dislikeType.voteType

    override fun isVoteUp(): Boolean = myLikeDislikeAction == VoteType.likeType.voteType

    override fun mentionedAI(): AiAuthor? = specifiedAIFriend()

    override fun postImages(): List<PostImage>? = localImages ?: images

    override fun referSummary(): String? = super<BaseComment>.referSummary()

    override fun specifiedAIFriend(): AiAuthor? = specifiedAIFriend

    override fun timestamp(): Long = createTimestamp

    override fun title(): String? = title

    /**
     * The change accumulates across calls and is applied only as an offset in commentCount() and
     * beenCommentedByMe().
     */
    override fun updateCommentCount(change: Int) {
        appendCommentCount += change
    }

    override fun updateSavedByMe(saved: Boolean) {
        localBeenSavedByMe = saved
    }

    override fun updateTitleContent(updatePostBusEvent: UpdatePostBusEvent) {
        title = updatePostBusEvent.title
        content = updatePostBusEvent.content
        // Null images or audios from the event clear the local override, so the getters fall back
        // to the server lists.
        localImages = updatePostBusEvent.images
        localAudios = updatePostBusEvent.audios
        // The function list is replaced only when the event carries one; otherwise the previous
        // list is kept.
        updatePostBusEvent.functions?.let { functionList = it }
        // Re-parsed after the fields change, so parsed functions match the new text and the
        // mentioned AI friend.
        parseFunctions(functionList, mentionedAI())
    }

    override fun updateVote(voteType: VoteType) {
        // The base call runs first to adjust the local vote counters, then the action code is
        // stored so that isVoteUp and isVoteDown agree.
        super<BaseComment>.updateVote(voteType)
        myLikeDislikeAction = voteType.voteType
    }

    /**
     * Adds the local down-vote delta to the server count, as voteUpCount does for likes.
     */
    override fun voteDownCount(): Int = dislikeCount + myDownVoteCount

    override fun voteLabels(): List<String>? = null

    override fun voteUpCount(): Int = likeCount + myVoteCount

    // Local state set after edits; takes precedence over the server values when present
    private var localBeenSavedByMe: Boolean? = null
    /**
     * Null means no local edit, and postImages() then returns the server list.
     */
    private var localImages: List<PostImage>? = null
    private var localAudios: List<Audio>? = null
}
