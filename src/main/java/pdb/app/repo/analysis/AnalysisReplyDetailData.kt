/*
 * Holds one reply to an analysis as Gson deserializes it and adapts it to the BaseComment
 * contract, so replies use the same comment accessors. Most overrides return a constructor field
 * directly, while the profile and original-poster accessors read the nested analysisWithProfile
 * instead. Content, function list and update time are mutable and change together only through
 * editContent, which also drives the edited flag. Vote labels are built lazily from userTypings
 * and cached.
 */
package pdb.app.repo.analysis

import android.content.Context
import androidx.annotation.Keep
import pdb.app.repo.award.AwardSummary
import pdb.app.repo.post.ContentFunction
import pdb.app.repo.user.UserItem
import unnamed.BaseComment
import unnamed.CommentEditData
import unnamed.TypingLabels as TypingUtils
import com.google.gson.annotations.SerializedName

@Keep
data class AnalysisReplyDetailData(
    @SerializedName("author") val author: Author,
    @SerializedName("beenCommentedByMe") val beenCommentedByMe: Boolean,
    @SerializedName("beenSavedByMe") val beenSavedByMe: Boolean,
    @SerializedName("commentCount") val commentCount: Int,
    @SerializedName("content") private var content: String,
    @SerializedName("createTimestamp") val createTimestamp: Long,
    @SerializedName("dislikeCount") val dislikeCount: Int,
    @SerializedName("id") val id: String,
    @SerializedName("isHidden") val isHidden: Boolean,
    @SerializedName("isPinned") val isPinned: Boolean,
    @SerializedName("likeCount") val likeCount: Int,
    @SerializedName("myLikeDislikeAction") val myLikeDislikeAction: Int,
    @SerializedName("analysis") val analysisWithProfile: AnalysisWithProfile,
    @SerializedName("type") val type: String,
    @SerializedName("updateTimestamp") private var updateTimestamp: Long,
    @SerializedName("userTypings") val userTypings: List<UserTyping>?,
    private var functionList: List<ContentFunction>? = null,
    private val awardSummary: AwardSummary? = null
): BaseComment() {
    // Labels are built from userTypings on first use and cached.
    private var typingLabels: List<String>? = null
    /**
     * Labels are computed once through TypingUtils.toLabels; if that call returns null, the cache
     * stays null and the conversion runs again on the next read.
     */
    private val labels: List<String>?
        get() {
            if (typingLabels == null) {
                typingLabels = TypingUtils.toLabels(userTypings)
            }
            return typingLabels
        }

    override fun author(): UserItem {
        return author
    }

    override fun authorCoverUrl(): String? {
        return author.coverUrl()
    }

    override fun authorExtra(context: Context): CharSequence {
        return this.authorExtra(context, author)
    }

    override fun authorUserId(): String? {
        return author.id
    }

    override fun authorUsername(): String? {
        return author.username
    }

    override fun awardSummary(): AwardSummary? {
        // A non-null localAwardSummary takes precedence over the deserialized awardSummary.
        return localAwardSummary ?: this.awardSummary
    }

    override fun commentCount(): Int {
        return commentCount
    }

    override fun content(): String {
        return content
    }

    override fun editContent(newContent: CommentEditData) {
        content = newContent.content
        // A null functions list keeps the previous functionList, so an edit without functions
        // still reparses the old ones.
        newContent.functions?.also {
            functionList = it
        }
        parseFunctions(functionList)
        // Storing the current epoch milliseconds here is what makes isEdited report true after a
        // local edit.
        updateTimestamp = System.currentTimeMillis()
    }

    override fun functionList(): List<ContentFunction>? {
        return functionList
    }

    override fun id(): String {
        return id
    }

    override fun isEdited(): Boolean? {
        // True only when updateTimestamp is strictly later: a create time of 1000 and an update
        // time of 1000 gives false, and it gives true once editContent stores a larger current
        // time.
        return updateTimestamp > createTimestamp
    }

    override fun isReply(): Boolean {
        return true
    }

    override fun isVoteDown(): Boolean {
        // Only action value 2 counts as a down vote and only 1 as an up vote; any other value
        // counts as neither.
        return myLikeDislikeAction == 2
    }

    override fun isVoteUp(): Boolean {
        return myLikeDislikeAction == 1
    }

    override fun opUid(): String? {
        // Returns the author of the parent analysis, not the author of this reply.
        return analysisWithProfile.author?.id
    }

    override fun profileCatUrl(): String? {
        return analysisWithProfile.profile.catIcon?.picURL
    }

    override fun profileCoverUrl(): String? {
        return analysisWithProfile.profile.image?.picURL
    }

    override fun profileId(): String? {
        return analysisWithProfile.profile?.id()
    }

    override fun profileName(): String {
        return analysisWithProfile.profile.name
    }

    override fun profileSubCatName(): String {
        return analysisWithProfile.profile.subcategory
    }

    override fun sourceId(): String {
        return analysisWithProfile.id
    }

    override fun timestamp(): Long {
        // Reports the creation time even after an edit; the edit time only feeds isEdited.
        return createTimestamp
    }

    override fun viewType(): Int {
        return 2
    }

    override fun voteDownCount(): Int {
        return dislikeCount
    }

    override fun voteLabels(): List<String>? {
        return labels
    }

    override fun voteUpCount(): Int {
        return likeCount
    }
}
