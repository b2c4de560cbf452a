/*
 * Adapts a reply, read by Gson from JSON whose keys may arrive under either of two names, to the
 * BaseComment contract so it can be handled like any other comment. Most overrides return a
 * constructor field directly. Vote and reply counts add counters declared outside this class to
 * the server's numbers. Edits, vote changes and deletion write to the private fields in place, so
 * the same instance shows them afterwards. Profile and source ids prefer the nested objects and
 * fall back to the plain id fields.
 */
package pdb.app.repo.analysis

import android.content.Context
import androidx.annotation.Keep
import pdb.app.repo.award.AwardSummary
import pdb.app.repo.common.VoteType
import pdb.app.repo.post.ContentFunction
import pdb.app.repo.post.ReplyTo
import pdb.app.repo.user.UserItem
import unnamed.CommentItem as AwardablePost
import unnamed.BaseComment
import unnamed.CommentEditData
import com.google.gson.annotations.SerializedName
import unnamed.TypingLabels as UserTypingLabels

/**
 * Stops shrinking from removing or renaming the class and its members, so Gson's reflection still
 * finds every field, including those without SerializedName, which match JSON keys by their own
 * names.
 */
@Keep
data class ReplyResult(
    @SerializedName(value = "author", alternate = ["user"])
    val author: Author,
    @SerializedName("beenCommentedByMe")
    val beenCommentedByMe: Boolean,
    @SerializedName("beenSavedByMe")
    val beenSavedByMe: Boolean,
    @SerializedName("commentCount")
    val commentCount: Int,
    @SerializedName(value = "content", alternate = ["comment"])
    private var content: String,
    @SerializedName(value = "createTimestamp", alternate = ["createDate"])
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
    @SerializedName("previewReplies")
    val previewReplies: List<PreviewReply>?,
    @SerializedName("type")
    val type: String,
    @SerializedName(value = "updateTimestamp", alternate = ["updateDate"])
    private var updateTimestamp: Long,
    @SerializedName("userTypings")
    val userTypings: List<UserTyping>?,
    @SerializedName("isReported")
    val isReported: Boolean,
    @SerializedName("profile")
    val profile: Profile? = null,
    @SerializedName("replyTo")
    val replyTo: ReplyTo?,
    @SerializedName("analysis")
    var analysis: Analysis? = null,
    private var functionList: List<ContentFunction>? = null,
    var profileId: String?,
    var analysisId: String? = null,
    var parentId: String? = null,
    private var _isDeleted: Boolean = false,
    var opUid: String? = null,
    var alignDp: Int = 0,
    val showReferSummary: Boolean? = null,
    val awardSummary: AwardSummary? = null,
    /** Set on the replies listed on a user's page, which answer analyses. */
    val isFromAnalysis: Boolean = false
) : BaseComment() {

    // Stays null until voteLabels is first read.
    private var typingLabels: List<String>? = null
    private val voteLabels: List<String>?
        get() {
            // If toLabels returns null the cache stays null, so the conversion runs again on the
            // next read.
            if (typingLabels == null) {
                typingLabels = UserTypingLabels.toLabels(userTypings)
            }
            return typingLabels
        }

    override fun alignMarginDP(): Int? {
        return alignDp
    }

    override fun author(): UserItem {
        return author
    }

    override fun authorCoverUrl(): String? {
        return author.coverUrl()
    }

    override fun authorExtra(context: Context): CharSequence? {
        return authorExtra(context, author)
    }

    override fun authorUserId(): String? {
        return author.id
    }

    override fun authorUsername(): String? {
        return author.username
    }

    override fun awardSummary(): AwardSummary? {
        // A non-null localAwardSummary wins over the server's awardSummary.
        return localAwardSummary ?: awardSummary
    }

    override fun commentCount(): Int {
        return commentCount
    }

    override fun content(): String {
        return content
    }

    override fun editContent(newContent: CommentEditData) {
        // Functions in the edit replace the stored list only when not null; otherwise the old list
        // is parsed again next to the new content.
        content = newContent.content
        newContent.functions?.let { functionList = it }
        parseFunctions(functionList)
        // isEdited compares this value with createTimestamp, so a local edit is stamped with the
        // current time.
        updateTimestamp = System.currentTimeMillis()
    }

    override fun functionList(): List<ContentFunction>? {
        return functionList
    }

    override fun id(): String {
        return id
    }

    override fun isDeleted(): Boolean {
        // A reply hidden by the server also counts as deleted, so markDeleted is not the only way
        // this becomes true.
        return _isDeleted || isHidden
    }

    override fun isEdited(): Boolean? {
        // Example: created 1000 and updated 1000 gives false; updated 1500 gives true.
        return updateTimestamp > createTimestamp
    }

    override fun isReply(): Boolean {
        return true
    }

    override fun isVoteDown(): Boolean {
        // A stored code that matches neither vote type leaves both isVoteUp and isVoteDown false.
        return VoteType.dislikeType.voteType == myLikeDislikeAction
    }

    override fun isVoteUp(): Boolean {
        return VoteType.likeType.voteType == myLikeDislikeAction
    }

    override fun markDeleted() {
        _isDeleted = true
    }

    override fun opUid(): String? {
        return opUid
    }

    override fun profileCatUrl(): String? {
        return profile?.catIcon?.picURL
    }

    override fun profileCoverUrl(): String? {
        return profile?.image?.picURL
    }

    override fun profileId(): String? {
        // Falls back to the plain profileId field, which matches a "profileId" key or is set by
        // code.
        return profile?.id ?: profileId
    }

    override fun profileName(): String? {
        return profile?.name
    }

    override fun profileSubCatName(): String? {
        return profile?.subcategory
    }

    override fun referId(): String? {
        // parentId, when set, takes precedence over the replyTo target.
        return parentId ?: replyTo?.id
    }

    override fun referSummary(): String? {
        // Only an explicit true shows the summary; both null and false hide it.
        return if (showReferSummary == true) {
            replyTo?.content()
        } else {
            null
        }
    }

    override fun replyCommentCount(): Int {
        // appendCommentCount, declared outside this class, is added to the server's count.
        return commentCount + appendCommentCount
    }

    override fun replyToAuthor(): UserItem? {
        return replyTo?.author()
    }

    override fun replyUserId(): String? {
        return replyTo?.author()?.id
    }

    override fun replyUsername(): String? {
        return replyTo?.author()?.name()
    }

    override fun sourceId(): String? {
        // Same fallback as profileId: the nested analysis id first, then analysisId.
        return analysis?.id ?: analysisId
    }

    override fun summaryComments(): List<AwardablePost>? {
        // Fills the inherited list from previewReplies only while it is still null; a null or
        // empty preview list leaves it null, so later calls check again.
        if (summaryComments == null) {
            when {
                previewReplies.isNullOrEmpty() -> {
                    // Do nothing
                }
                else -> {
                    summaryComments = ArrayList()
                    summaryComments?.addAll(previewReplies)
                }
            }
        }
        return super.summaryComments()
    }

    override fun timestamp(): Long {
        return createTimestamp
    }

    override fun updateVote(voteType: VoteType) {
        super.updateVote(voteType)
        // The base class handles the vote first, then the code is stored so isVoteUp and
        // isVoteDown follow it.
        myLikeDislikeAction = voteType.voteType
    }

    override fun viewType(): Int {
        // Every reply reports view type 1.
        return 1
    }

    override fun voteDownCount(): Int {
        // The server's dislike count plus the myDownVoteCount adjustment held outside this class.
        return dislikeCount + myDownVoteCount
    }

    /**
     * Labels built from [userTypings], computed once.
     */
    override fun voteLabels(): List<String>? {
        return voteLabels
    }

    override fun voteUpCount(): Int {
        // The server's like count plus the myVoteCount adjustment held outside this class.
        return likeCount + myVoteCount
    }
}
