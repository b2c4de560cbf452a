/*
 * Holds one reply decoded by Gson and presents it through the CommunityPost and BaseComment
 * interfaces. Server fields come from the constructor, while edits overwrite the private mutable
 * fields, and local image and audio lists take priority over the server ones when read. preParse
 * must run after decoding to turn the raw creator map into aiCreator; until it does, the getters
 * that go through resolvedCreator use author. Vote and edit calls first store their new values
 * here, then pass on to BaseComment or parseFunctions.
 */
package pdb.app.repo.post

import android.content.Context
import androidx.annotation.Keep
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
import unnamed.CommentEditData
import unnamed.GsonProvider
import com.google.gson.annotations.SerializedName
import unnamed.UpdatePostBusEvent
import pdb.app.base.wigets.PBDTextView

// 用来展示回复详情
@Keep
data class PostReplyDetail(
    @SerializedName("author")
    val author: Author,
    @SerializedName("creator")
    val creator: Map<String, Any>? = null,
    @SerializedName("commentCount")
    val commentCount: Int,
    @SerializedName("content")
    private var content: String,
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
    @SerializedName("type")
    val type: String,
    @SerializedName("createTimestamp")
    val createTimestamp: Long,
    @SerializedName("updateTimestamp")
    private var updateTimestamp: Long,
    @SerializedName("images")
    val images: List<PostImage>?,
    val audios: List<Audio>?,
    private var functionList: List<ContentFunction>? = null,
    private val awardSummary: AwardSummary? = null,
) : BaseComment(), CommunityPost {
    /**
     * Prefers the creator decoded by preParse; if preParse has not run, creator was null, or
     * decoding failed, the plain author is used.
     */
    private fun resolvedCreator(): UserItem = aiCreator ?: author
    override fun viewType(): Int {
        return 0
    }

    override fun isBoardDetailScene(): Boolean {
        return false
    }

    override fun id(): String? {
        return id
    }

    override fun postId(): String? {
        return super<CommunityPost>.postId()
    }

    /**
     * Images set by updateTitleContent replace the server list; a null local list means the server
     * images are returned.
     */
    override fun postImages(): List<PostImage>? {
        return localImages ?: images
    }

    /**
     * Same rule as images: local audios from an edit win over the server list.
     */
    override fun audios(): List<Audio>? {
        return localAudios ?: audios
    }

    override fun content(): String? {
        return content
    }

    override fun title(): String? {
        return null
    }

    override fun timestamp(): Long {
        return createTimestamp
    }

    override fun author(): UserItem = resolvedCreator()

    /**
     * The board id comes from the parent post, not from the reply itself.
     */
    override fun boardId(): String? {
        return post.board.id
    }

    override fun functionList(): List<ContentFunction>? {
        return functionList
    }

    override fun commentCount(): Int {
        return commentCount
    }

    /**
     * Sum of the server likeCount and myVoteCount, which is not declared here; with likeCount 10
     * and myVoteCount 1 it returns 11.
     */
    override fun voteUpCount(): Int {
        return likeCount + myVoteCount
    }

    /**
     * Same sum for dislikes, using myDownVoteCount.
     */
    override fun voteDownCount(): Int {
        return dislikeCount + myDownVoteCount
    }

    override fun usernameWithMbti(context: Context, couldClick: (PBDTextView.PBDTextViewBuilder) -> Unit): CharSequence {
        return super<CommunityPost>.usernameWithMbti(context, couldClick)
    }

    /**
     * Uses author directly, not resolvedCreator, and joins each personality with " - ", so INTJ
     * and 5w4 give "INTJ - 5w4"; returns null when personalities is null.
     */
    override fun authorExtra(context: Context): CharSequence? {
        return author.personalities?.joinToString(" - ") { it.personality }
    }

    override fun authorCoverUrl(): String? {
        return resolvedCreator().coverUrl()
    }

    override fun authorUserId(): String? {
        return resolvedCreator().id
    }

    override fun authorUsername(): String? {
        return resolvedCreator().name()
    }

    /**
     * A reply counts as edited once updateTimestamp is later than createTimestamp; both edit paths
     * set updateTimestamp to the current time.
     */
    override fun isEdited(): Boolean {
        return updateTimestamp > createTimestamp
    }

    override fun isAIReplies(): Boolean {
        return super<CommunityPost>.isAIReplies()
    }

    override fun referFeedId(): String? {
        return super<CommunityPost>.referFeedId()
    }

    override fun referFeed(): CommunityPost? {
        return super<CommunityPost>.referFeed()
    }

    /**
     * Unlike the methods around it, this one takes the BaseComment version rather than the
     * CommunityPost one.
     */
    override fun referSummary(): String? {
        return super<BaseComment>.referSummary()
    }

    override fun relationPrompt(): String? {
        return super<CommunityPost>.relationPrompt()
    }

    override fun updateCommentCount(increment: Int) {
        super<CommunityPost>.updateCommentCount(increment)
    }

    override fun hotReplies(): List<PostReply>? {
        return super<CommunityPost>.hotReplies()
    }

    override fun board(): Board? {
        return super<CommunityPost>.board()
    }

    override fun canPin(): Boolean {
        return super<CommunityPost>.canPin()
    }

    override fun timePrompt(): String? {
        return super<CommunityPost>.timePrompt()
    }

    override fun boardCoverUrl(): String? {
        return super<CommunityPost>.boardCoverUrl()
    }

    override fun boardName(): String? {
        return super<CommunityPost>.boardName()
    }

    override fun commentCountColor(): ColorWithMode? {
        return super<CommunityPost>.commentCountColor()
    }

    override fun headerCover(): String? {
        return super<CommunityPost>.headerCover()
    }

    override fun headerSubtitle(): String? {
        return super<CommunityPost>.headerSubtitle()
    }

    override fun showQuoteBoard(): Boolean {
        return super<CommunityPost>.showQuoteBoard()
    }

    override fun beenCommentedByMe(): Boolean {
        return super<CommunityPost>.beenCommentedByMe()
    }

    /**
     * myLikeDislikeAction holds the raw vote code and is compared with the code of
     * VoteType.likeType.
     */
    override fun isVoteUp(): Boolean {
        return myLikeDislikeAction == VoteType.likeType.voteType
    }

    override fun isVoteDown(): Boolean {
        return myLikeDislikeAction == VoteType.dislikeType.voteType
    }

    /**
     * Content, images and audios are replaced even when the event holds null, and a null list
     * there brings the server images or audios back. Functions are kept unless the event carries a
     * new list. parseFunctions runs last so it sees the final function list.
     */
    override fun updateTitleContent(updatePostBusEvent: UpdatePostBusEvent) {
        content = updatePostBusEvent.content
        localImages = updatePostBusEvent.images
        updateTimestamp = System.currentTimeMillis()
        localAudios = updatePostBusEvent.audios
        updatePostBusEvent.functions?.let {
            functionList = it
        }
        parseFunctions(functionList, mentionedAI())
    }

    override fun isDeleted(): Boolean {
        return isHidden
    }

    /**
     * Stores the new code first so isVoteUp and isVoteDown reflect it before BaseComment handles
     * the rest of the update.
     */
    override fun updateVote(voteType: VoteType) {
        myLikeDislikeAction = voteType.voteType
        super<BaseComment>.updateVote(voteType)
    }

    /**
     * Follows the pattern of updateTitleContent: content is always replaced and functions only
     * when given. Unlike there, the edit time is set after the functions are reparsed.
     */
    override fun editContent(newContent: CommentEditData) {
        content = newContent.content
        newContent.functions?.let {
            functionList = it
        }
        parseFunctions(functionList, mentionedAI())
        updateTimestamp = System.currentTimeMillis()
    }

    /**
     * The mentioned AI is whatever CommunityPost reports as the specified AI friend.
     */
    override fun mentionedAI(): AiAuthor? {
        return specifiedAIFriend()
    }

    override fun specifiedAIFriend(): AiAuthor? {
        return super<CommunityPost>.specifiedAIFriend()
    }

    /**
     * Gson does not call this, so the caller must run it after decoding, or aiCreator stays null.
     */
    fun preParse() {
        // 根据 creator 的 type 解析为 AI 好友或普通作者，解析失败时为 null
        aiCreator = creator?.let { creator ->
            runCatching {
                // The map is turned back into JSON and parsed again so the same fields can fill
                // either type. Only the type value community_ai_friend selects AIFriendBean.
                if (creator["type"] == "community_ai_friend") {
                    GsonProvider.gson().fromJson<AIFriendBean>(GsonProvider.gson().toJson(creator), AIFriendBean::class.java)
                } else {
                    GsonProvider.gson().fromJson<Author>(GsonProvider.gson().toJson(creator), Author::class.java)
                }
            }.getOrNull()
        }
    }

    /**
     * A locally set localAwardSummary, not declared here, wins over the server value.
     */
    override fun awardSummary(): AwardSummary? = localAwardSummary ?: awardSummary

    /**
     * Local overrides filled by edits; null means the server list is used.
     */
    private var localImages: List<PostImage>? = null
    private var localAudios: List<Audio>? = null
    /**
     * Written only by preParse.
     */
    private var aiCreator: UserItem? = null
}
