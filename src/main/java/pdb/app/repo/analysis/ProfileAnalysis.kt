/*
 * Adapts a Gson-deserialized profile analysis record to the shared comment contract, so it can be
 * listed, voted on, saved, pinned and edited like other comments. Server fields stay as read,
 * while local changes go into mutable fields (content, updateTimestamp, myLikeDislikeAction,
 * isPinned) or into override values that take precedence over the server value. Identity comes
 * from sourceId(), which prefers analysisId over id, and isReply() uses that difference. The type
 * labels derived from userTypings are computed lazily and cached on first use.
 */
package pdb.app.repo.analysis

import android.content.Context

import androidx.annotation.Keep

import pdb.app.repo.award.AwardSummary
import pdb.app.repo.common.VoteType
import pdb.app.repo.user.UserItem

import unnamed.BaseComment
import unnamed.ReplyableItem as CommentContract
import unnamed.CommentEditData
import com.google.gson.annotations.SerializedName
import unnamed.TypingLabels

@Keep
data class ProfileAnalysis(
    @SerializedName("author") val author: Author,
    @SerializedName("beenCommentedByMe") val beenCommentedByMe: Boolean,
    @SerializedName("beenSavedByMe") val beenSavedByMe: Boolean,
    @SerializedName("commentCount") val commentCount: Int,
    @SerializedName("content") var content: String,
    @SerializedName("createTimestamp") val createTimestamp: Long,
    @SerializedName("dislikeCount") val dislikeCount: Int,
    @SerializedName("id") val id: String,
    @SerializedName("isHidden") val isHidden: Boolean,
    @SerializedName("isPinned") var isPinned: Boolean,
    @SerializedName("likeCount") val likeCount: Int,
    @SerializedName("myLikeDislikeAction") var myLikeDislikeAction: Int,
    @SerializedName("type") val type: String,
    @SerializedName("updateTimestamp") private var updateTimestamp: Long,
    @SerializedName("userTypings") val userTypings: List<UserTyping>?,
    @SerializedName("profile") val profile: Profile?,
    var margin: Int? = null,
    var referId: String? = null,
    var profileId: String? = null,
    var analysisId: String? = null,
    var replyToUsername: String? = null,
    var replyToUid: String? = null,
    val awardSummary: AwardSummary? = null,
    val isAwardPin: Boolean = false
) : BaseComment(), CommentContract {

    /**
     * Cache for the labels derived from userTypings; null means not yet computed, so if toLabels
     * itself returns null the conversion runs again on every call.
     */
    private var typingLabels: List<String>? = null

    private fun getTypingLabels(): List<String>? {
        if (typingLabels == null) {
            typingLabels = TypingLabels.toLabels(userTypings)
        }

        return typingLabels
    }

    // Gson builds entries without the constructor, so an unset cell type falls back to 2 here
    private var cellType: Int? = null
    var viewCellType: Int
        get() = cellType ?: 2
        set(value) { cellType = value }

    /**
     * Prefers the nested profile's id and falls back to the separately assigned profileId field
     * when profile is null.
     */
    override fun profileId(): String? {
        return profile?.id ?: profileId
    }

    override fun profileCatUrl(): String? {
        return null
    }

    override fun profileCoverUrl(): String? {
        return null
    }

    override fun profileName(): String? {
        return null
    }

    override fun profileSubCatName(): String? {
        return null
    }

    /**
     * Setting updateTimestamp to the current time moves the value that both isEdited() and
     * timestamp() read.
     */
    override fun editContent(newContent: String) {
        content = newContent
        updateTimestamp = System.currentTimeMillis()
    }

    override fun editContent(newContent: CommentEditData) {
        content = newContent.content
        updateTimestamp = System.currentTimeMillis()
    }

    /**
     * An entry also counts as a reply when analysisId points elsewhere: for example, analysisId
     * "a1" with id "c7" gives sourceId "a1", which differs from "c7".
     */
    override fun isReply(): Boolean {
        return super.isReply() || sourceId() != id
    }

    override fun referId(): String? {
        return referId
    }

    override fun isVoteUp(): Boolean {
        return myLikeDislikeAction == VoteType.likeType.voteType
    }

    override fun isVoteDown(): Boolean {
        return myLikeDislikeAction == VoteType.dislikeType.voteType
    }

    /**
     * Runs the base update first, then stores the vote code locally so that isVoteUp() and
     * isVoteDown() read the new state.
     */
    override fun updateVote(voteType: VoteType) {
        super.updateVote(voteType)
        myLikeDislikeAction = voteType.voteType
    }

    /**
     * Returns the parent analysis id when one is assigned, otherwise this entry's own id.
     */
    override fun sourceId(): String {
        return analysisId ?: id
    }

    // Local override of the saved state; falls back to the server value when unset
    private var localBeenSavedByMe: Boolean? = null

    /**
     * Once updateSavedByMe has been called, the local value overrides the deserialized
     * beenSavedByMe for the lifetime of this object.
     */
    override fun beenSavedByMe(): Boolean {
        return localBeenSavedByMe ?: beenSavedByMe
    }

    override fun updateSavedByMe(saved: Boolean) {
        localBeenSavedByMe = saved
    }

    override fun updatePin(isPinned: Boolean) {
        this.isPinned = isPinned
    }

    override fun replyUsername(): String? {
        return replyToUsername
    }

    override fun replyUserId(): String? {
        return replyToUid
    }

    /**
     * Adds the base-class myVoteCount to the server count, so likeCount 10 and myVoteCount 1 yield
     * 11.
     */
    override fun voteUpCount(): Int {
        return likeCount + myVoteCount
    }

    override fun voteDownCount(): Int {
        return dislikeCount + myDownVoteCount
    }

    override fun characterCount(): Int {
        return content.length
    }

    override fun commentCount(): Int {
        return commentCount
    }

    override fun viewType(): Int {
        return viewCellType
    }

    /**
     * Hidden entries are reported to the contract as deleted.
     */
    override fun isDeleted(): Boolean {
        return isHidden
    }

    override fun isPin(): Boolean {
        return isPinned
    }

    override fun authorUsername(): String {
        return author.username
    }

    override fun authorUserId(): String {
        return author.id
    }

    override fun authorCoverUrl(): String? {
        return author.coverUrl()
    }

    override fun authorExtra(context: Context): CharSequence {
        return authorExtra(context, author)
    }

    /**
     * Returns true only when updateTimestamp is strictly later than createTimestamp; equal values
     * mean the entry is unedited, and the result is never null.
     */
    override fun isEdited(): Boolean? {
        return updateTimestamp > createTimestamp
    }

    override fun alignMarginDP(): Int? {
        return margin
    }

    /**
     * Returns the update time rather than the creation time, so an edit changes the displayed
     * time.
     */
    override fun timestamp(): Long {
        return updateTimestamp
    }

    override fun voteLabels(): List<String>? {
        return getTypingLabels()
    }

    override fun author(): UserItem {
        return author
    }

    override fun id(): String {
        return id
    }

    override fun content(): String {
        return content
    }

    override fun awardSummary(): AwardSummary? {
        return awardSummary
    }
}
