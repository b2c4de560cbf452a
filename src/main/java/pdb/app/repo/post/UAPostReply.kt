/*
 * Models a reply to a community post as read by Gson, and exposes it through the BaseComment and
 * CommunityPost contracts so it can be handled like other feed items. Most server fields are
 * read-only. Local edits and votes overwrite the content, the caller's vote, the update time and
 * the function list in place. Vote and comment counts add inherited local adjustments to the
 * server totals, and the media getters prefer lists set by a local edit over the server's.
 */
package pdb.app.repo.post

import android.content.Context
import androidx.annotation.Keep
import pdb.app.repo.analysis.Author
import pdb.app.repo.audios.Audio
import pdb.app.repo.board.Board
import pdb.app.repo.common.VoteType
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.user.UserItem
import unnamed.AiAuthor
import unnamed.BaseComment
import unnamed.CommentEditData
import com.google.gson.annotations.SerializedName
import unnamed.UpdatePostBusEvent

/**
 * Keep stops code shrinking from renaming or removing members, so Gson's reflective mapping still
 * finds the fields, while the serialized names pin the JSON keys.
 */
@Keep
data class UAPostReply(
    @SerializedName("author")
    val author: Author,
    @SerializedName("beenCommentedByMe")
    val beenCommentedByMe: Boolean,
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
    private var myLikeDislikeAction: Int,
    @SerializedName("post")
    val post: Post,
    @SerializedName("replyTo")
    val replyTo: ReplyTo,
    @SerializedName("richContent")
    val richContent: String,
    @SerializedName("rootReply")
    val rootReply: RootReply,
    @SerializedName("type")
    val type: String,
    @SerializedName("updateTimestamp")
    private var updateTimestamp: Long,
    @SerializedName("images")
    val images: List<PostImage>?,
    val audios: List<Audio>?,
    private var functionList: List<ContentFunction>? = null,
) : BaseComment(), CommunityPost {

    // Media set by a local edit; when present it is shown instead of the server's lists.
    private var localAudios: List<Audio>? = null
    private var localImages: List<PostImage>? = null

    override fun id(): String {
        return id
    }

    override fun content(): String {
        return content
    }

    override fun functionList(): List<ContentFunction>? {
        return functionList
    }

    override fun timestamp(): Long {
        return createTimestamp
    }

    override fun author(): UserItem {
        return author
    }

    override fun authorCoverUrl(): String? {
        return author.coverUrl()
    }

    override fun authorUserId(): String {
        return author.id
    }

    override fun authorExtra(context: Context): CharSequence {
        return author.userTitle
    }

    override fun authorUsername(): String {
        return author.username
    }

    /**
     * The quoted item is the reply being answered, returned as a CommunityPost, not the root post.
     */
    override fun referFeed(): CommunityPost {
        return replyTo
    }

    override fun referFeedId(): String {
        return replyTo.id
    }

    /**
     * Delegates to referFeedId, so both return the replied-to item's id.
     */
    override fun referId(): String {
        return referFeedId()
    }

    override fun referSummary(): String {
        return replyTo.comment
    }

    /**
     * Adds an inherited local counter to the server total: 4 from the server with 1 added locally
     * shows 5.
     */
    override fun commentCount(): Int {
        return commentCount + appendCommentCount
    }

    /**
     * Likes and dislikes are likewise the server count plus inherited local vote adjustments.
     */
    override fun voteUpCount(): Int {
        return likeCount + myVoteCount
    }

    override fun voteDownCount(): Int {
        return dislikeCount + myDownVoteCount
    }

    override fun postId(): String {
        return post.id
    }

    override fun mentionedAI(): AiAuthor? {
        return specifiedAIFriend()
    }

    override fun boardId(): String {
        return board.id
    }

    override fun boardName(): String {
        return board.name
    }

    override fun boardCoverUrl(): String? {
        return board.coverUrl()
    }

    override fun isBoardDetailScene(): Boolean {
        return true
    }

    override fun title(): String? {
        return null
    }

    override fun voteLabels(): List<String>? {
        return null
    }

    override fun showQuoteBoard(): Boolean {
        return true
    }

    override fun viewType(): Int {
        return 1
    }

    /**
     * The raw action can match at most one of like or dislike, and any other value reads as no
     * vote in both checks.
     */
    override fun isVoteUp(): Boolean {
        return myLikeDislikeAction == VoteType.likeType.voteType
    }

    override fun isVoteDown(): Boolean {
        return myLikeDislikeAction == VoteType.dislikeType.voteType
    }

    /**
     * A hidden reply is reported as deleted.
     */
    override fun isDeleted(): Boolean {
        return isHidden
    }

    /**
     * A null functions list keeps the old one, but parseFunctions runs either way so the parsed
     * state follows the current list, and the update time becomes the local clock.
     */
    override fun editContent(newContent: CommentEditData) {
        this.content = newContent.content
        val functions = newContent.functions
        if (functions != null) this.functionList = functions
        parseFunctions(functionList)
        this.updateTimestamp = System.currentTimeMillis()
    }

    override fun updateTitleContent(updatePostBusEvent: UpdatePostBusEvent) {
        this.content = updatePostBusEvent.content
        // Stored even when null, which clears an earlier local override so postImages falls back
        // to the server list.
        this.localImages = updatePostBusEvent.images
        this.updateTimestamp = System.currentTimeMillis()
        // A null value likewise clears the local audio override and restores the server list.
        this.localAudios = updatePostBusEvent.audios
        val functions = updatePostBusEvent.functions
        if (functions != null) this.functionList = functions
        parseFunctions(functionList)
    }

    /**
     * The base class updates its own vote state first, then the raw action is stored so isVoteUp
     * and isVoteDown agree with the new vote.
     */
    override fun updateVote(voteType: VoteType) {
        super<BaseComment>.updateVote(voteType)
        this.myLikeDislikeAction = voteType.voteType
    }

    override fun postImages(): List<PostImage>? {
        return localImages ?: images
    }

    override fun audios(): List<Audio>? {
        return localAudios ?: audios
    }
}
