/*
 * Models one reply in a post thread as parsed by Gson, and adapts it to the BaseComment and
 * CommunityPost interfaces used for display. After deserialization, preParse must run to turn the
 * raw creator map into a typed user; until it does, every author accessor falls back to author.
 * Local edits go into content, updateTimestamp, functionList and the localImages and localAudios
 * lists, and the accessors prefer those over the server values. Vote and reply counts add
 * BaseComment's local deltas on top of the server counts.
 */
package pdb.app.repo.post

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import pdb.app.repo.ai.AIFriendBean
import pdb.app.repo.analysis.Author
import pdb.app.repo.audios.Audio
import pdb.app.repo.award.AwardSummary
import pdb.app.repo.common.VoteType
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.user.UserItem
import unnamed.AiAuthor
import unnamed.CommentItem as AwardablePost
import unnamed.BaseComment
import unnamed.CommentEditData
import unnamed.GsonProvider
import unnamed.UpdatePostBusEvent

/**
 * Gson fills the constructor properties from the JSON keys shown. The remaining state lives in
 * private vars that only preParse and the edit methods set.
 */
@Keep
data class PostReply constructor(
    @SerializedName("author")
    val author: Author,
    @SerializedName("creator")
    val creator: Map<String, Any>? = null,// raw creator data, parsed into _aiCreator by preParse
    @SerializedName("content")
    private var content: String,//replace PostReply.content by edit
    @SerializedName("createTimestamp")
    val createTimestamp: Long,
    @SerializedName("commentCount")
    /**
     * 回复数
     */
    var commentCount: Int,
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
    @SerializedName("previewReplies")
    val previewReplies: List<ReferReply>?,
    @SerializedName("replyTo")
    var replyTo: ReplyTo?,
    val post: Post?,
    @SerializedName("type")
    val type: String,
    @SerializedName("updateTimestamp")
    private var updateTimestamp: Long,

    @SerializedName("images")
    private val images: List<PostImage>?,
    val audios: List<Audio>?,
    private var functionList: List<ContentFunction>? = null,

    /**
     * 所在的版块id
     */
    var boardId: String? = null,

    var postId: String? = null,

    var _isDeleted: Boolean = false,
    /**
     * 父级id
     */
    var parentId: String? = null,
    /**
     * 原创主楼作者信息
     */
    var op: OP? = null,

    var replyUsername: String? = null,

    var replyUserId: String? = null,
    val awardSummary: AwardSummary? = null,
    /**
     * 是否为Award锁定
     */
    val isAwardPin: Boolean = false,
) : BaseComment(), CommunityPost {

    // Stays null until preParse parses creator successfully.
    @Expose(serialize = false, deserialize = false)
    private var _aiCreator: UserItem? = null

    override fun mentionedAI(): AiAuthor? = specifiedAIFriend()

    override fun isReply(): Boolean = true

    // Counts as deleted if it was marked locally or the server sent it hidden.
    override fun isDeleted(): Boolean {
        return _isDeleted || isHidden
    }

    override fun markDeleted() {
        _isDeleted = true
    }

    // Both local edit paths set updateTimestamp to the current time, so an edited reply reports
    // true from then on.
    override fun isEdited(): Boolean? {
        return updateTimestamp > createTimestamp
    }

    override fun isBoardDetailScene(): Boolean = false

    // Uses the explicit postId first, then the embedded post's id, and throws if both are null.
    override fun postId(): String {
        return postId ?: post?.id ?: throw IllegalArgumentException("Required value was null.")
    }

    // Uses the same fallback order as postId(), going through the embedded post's board.
    override fun boardId(): String {
        return boardId ?: post?.board?.id ?: throw IllegalArgumentException("Required value was null.")
    }

    // True only when preParse decoded creator as an AIFriendBean. It is false before preParse runs
    // or when parsing fails.
    override fun isAIReplies(): Boolean {
        return creator() is AIFriendBean
    }

    override fun opUid(): String? = op?.author?.id

    // Images from the last updateTitleContent take priority over the server list.
    override fun postImages(): List<PostImage>? {
        return localImages ?: images
    }

    override fun authorUserId(): String? {
        return creator().id
    }

    override fun authorUsername(): String? {
        return creator().name()
    }

    override fun authorCoverUrl(): String? {
        return creator().coverUrl()
    }

    private var localImages: List<PostImage>? = null

    // On the first call, seeds summaryComments from previewReplies. A null or empty previewReplies
    // leaves it null, and a list that is already set is never rebuilt.
    override fun summaryComments(): List<AwardablePost>? {
        if (summaryComments == null && !previewReplies.isNullOrEmpty()) {
            summaryComments = ArrayList()
            summaryComments?.addAll(previewReplies)
        }
        return super.summaryComments()
    }

    // Prefers the parsed creator and otherwise falls back to the plain author.
    private fun creator() = _aiCreator ?: author

    @Keep
    data class PostImage(
        @SerializedName("type")
        val type: String, //image
        @SerializedName("imageUrl")
        override val imageUrl: String,
        @SerializedName("height")
        override val height: Float,
        @SerializedName("width")
        override val width: Float
    ) : BaseComment.ReferImage

    override fun id() = id
    override fun title(): String? = null
    override fun timestamp() = createTimestamp
    override fun content() = content
    override fun author() = creator()

    private var localAudios: List<Audio>? = null
    override fun audios(): List<Audio>? = localAudios ?: audios

    // Reads author rather than creator(). For personalities "A" and "B" it returns "A - B", and it
    // returns null when personalities is null.
    override fun authorExtra(context: Context): CharSequence? {
        return author.personalities?.joinToString(" - ") { it.personality }
    }

    override fun viewType(): Int = 1

    override fun commentCount(): Int = commentCount

    // Adds BaseComment's appendCommentCount to the server count.
    override fun replyCommentCount(): Int = commentCount + appendCommentCount

    override fun voteLabels(): List<String>? = null

    // A server likeCount of 10 plus a local myVoteCount of 1 shows 11.
    override fun voteUpCount(): Int = likeCount + myVoteCount

    override fun voteDownCount(): Int = dislikeCount + myDownVoteCount

    override fun isVoteUp(): Boolean = myLikeDislikeAction == VoteType.likeType.voteType

    override fun isVoteDown(): Boolean = myLikeDislikeAction == VoteType.dislikeType.voteType

    // The base class adjusts the local counters first. Recording the action afterwards makes
    // isVoteUp and isVoteDown match the new vote.
    override fun updateVote(voteType: VoteType) {
        super<BaseComment>.updateVote(voteType)
        myLikeDislikeAction = voteType.voteType
    }

    // The parent post takes priority over the replied-to reply.
    override fun referFeed(): CommunityPost? = post ?: replyTo

    // falls back to parentId when the referred feed has no id
    override fun referFeedId(): String? {
        return if (referFeed()?.id().isNullOrEmpty()) parentId else referFeed()?.id()
    }

    override fun referId(): String? = referFeedId()

    override fun referSummary(): String? = super<BaseComment>.referSummary()

    // Applies an edit event. Images are converted to PostImage with float sizes. A null audios in
    // the event clears localAudios, so audios() falls back to the server list. The function list
    // is replaced only when the event carries one, and it is parsed again with the mentioned AI.
    override fun updateTitleContent(updatePostBusEvent: UpdatePostBusEvent) {
        this.content = updatePostBusEvent.content
        this.localImages = updatePostBusEvent.images?.map { PostImage(it.type, it.picURL, it.height.toFloat(), it.width.toFloat()) }
        this.updateTimestamp = System.currentTimeMillis()
        this.localAudios = updatePostBusEvent.audios
        updatePostBusEvent.functions?.apply { functionList = this }
        parseFunctions(functionList, mentionedAI())
    }

    // Keeps images and audios as they are. The function list is replaced only if the edit data has
    // one, and it is parsed again without an AI argument.
    override fun editContent(newContent: CommentEditData) {
        this.content = newContent.content
        newContent.functions?.apply { functionList = this }
        parseFunctions(functionList)
        this.updateTimestamp = System.currentTimeMillis()
    }

    // The replied-to reply's author takes priority over the stored name.
    override fun replyUsername(): String? {
        return replyTo?.author()?.name() ?: replyUsername
    }

    override fun replyToAuthor(): UserItem? = replyTo?.author()

    override fun replyUserId(): String? {
        return replyTo?.author()?.id ?: replyUserId
    }

    // Must run after Gson parsing, because nested previewReplies and replyTo are parsed here too.
    // runCatching swallows any conversion failure, which leaves _aiCreator null so creator()
    // returns author.
    fun preParse() {
        this.creator?.apply {
            this@PostReply._aiCreator = kotlin.runCatching {
                //根据creator类型再裁剪
                if (this["type"] == "community_ai_friend") {
                    // Serializes the map back to JSON and parses it again, so Gson applies the
                    // typed bean's field mapping.
                    GsonProvider.gson.fromJson(GsonProvider.gson.toJson(this), AIFriendBean::class.java)
                } else {
                    // Any creator whose type is anything other than that exact string is parsed as
                    // a plain Author.
                    GsonProvider.gson.fromJson(GsonProvider.gson.toJson(this), Author::class.java)
                }
            }.getOrNull()
        }
        // Each preview reply gets the same creator parsing.
        previewReplies?.forEach { reply ->
            reply.preParse()
        }
        replyTo?.preParse()
    }

    override fun functionList(): List<ContentFunction>? = functionList

    override fun alignMarginDP(): Int? = 42

    // A locally stored award summary takes priority over the server one.
    override fun awardSummary(): AwardSummary? = localAwardSummary ?: awardSummary

    // Compares the constructor properties only. _aiCreator, localImages and localAudios are not
    // included, but content, updateTimestamp and functionList are, so any local edit changes
    // equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostReply) return false

        if (author != other.author) return false
        if (creator != other.creator) return false
        if (content != other.content) return false
        if (createTimestamp != other.createTimestamp) return false
        if (commentCount != other.commentCount) return false
        if (dislikeCount != other.dislikeCount) return false
        if (id != other.id) return false
        if (isHidden != other.isHidden) return false
        if (isPinned != other.isPinned) return false
        if (likeCount != other.likeCount) return false
        if (myLikeDislikeAction != other.myLikeDislikeAction) return false
        if (previewReplies != other.previewReplies) return false
        if (replyTo != other.replyTo) return false
        if (post != other.post) return false
        if (type != other.type) return false
        if (updateTimestamp != other.updateTimestamp) return false
        if (images != other.images) return false
        if (audios != other.audios) return false
        if (functionList != other.functionList) return false
        if (boardId != other.boardId) return false
        if (postId != other.postId) return false
        if (_isDeleted != other._isDeleted) return false
        if (parentId != other.parentId) return false
        if (op != other.op) return false
        if (replyUsername != other.replyUsername) return false
        if (replyUserId != other.replyUserId) return false
        if (awardSummary != other.awardSummary) return false
        if (isAwardPin != other.isAwardPin) return false

        return true
    }

    // Combines the same properties in the same order as equals with a multiplier of 31, counting
    // null values as 0. This keeps equal objects' hashes equal.
    override fun hashCode(): Int {
        var result = author.hashCode()
        result = 31 * result + (creator?.hashCode() ?: 0)
        result = 31 * result + content.hashCode()
        result = 31 * result + createTimestamp.hashCode()
        result = 31 * result + commentCount.hashCode()
        result = 31 * result + dislikeCount.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + isHidden.hashCode()
        result = 31 * result + isPinned.hashCode()
        result = 31 * result + likeCount.hashCode()
        result = 31 * result + myLikeDislikeAction.hashCode()
        result = 31 * result + (previewReplies?.hashCode() ?: 0)
        result = 31 * result + (replyTo?.hashCode() ?: 0)
        result = 31 * result + (post?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + updateTimestamp.hashCode()
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (audios?.hashCode() ?: 0)
        result = 31 * result + (functionList?.hashCode() ?: 0)
        result = 31 * result + (boardId?.hashCode() ?: 0)
        result = 31 * result + (postId?.hashCode() ?: 0)
        result = 31 * result + _isDeleted.hashCode()
        result = 31 * result + (parentId?.hashCode() ?: 0)
        result = 31 * result + (op?.hashCode() ?: 0)
        result = 31 * result + (replyUsername?.hashCode() ?: 0)
        result = 31 * result + (replyUserId?.hashCode() ?: 0)
        result = 31 * result + (awardSummary?.hashCode() ?: 0)
        result = 31 * result + isAwardPin.hashCode()
        return result
    }

    // Lists the constructor properties only, not the local overrides or the parsed creator.
    override fun toString(): String {
        return "PostReply(author=$author, creator=$creator, content=$content, createTimestamp=$createTimestamp, commentCount=$commentCount, dislikeCount=$dislikeCount, id=$id, isHidden=$isHidden, isPinned=$isPinned, likeCount=$likeCount, myLikeDislikeAction=$myLikeDislikeAction, previewReplies=$previewReplies, replyTo=$replyTo, post=$post, type=$type, updateTimestamp=$updateTimestamp, images=$images, audios=$audios, functionList=$functionList, boardId=$boardId, postId=$postId, _isDeleted=$_isDeleted, parentId=$parentId, op=$op, replyUsername=$replyUsername, replyUserId=$replyUserId, awardSummary=$awardSummary, isAwardPin=$isAwardPin)"
    }


}
