/*
 * Holds one analysis or reply as Gson parses it, with alternate JSON keys so that payloads naming
 * a field author or user, likeCount or upVoteCount, and so on fill the same properties. The class
 * serves these fields through the BaseComment and ReplyableItem accessors and layers local state
 * on top: a saved flag set by updateSavedByMe, the vote code written by updateVote, edited content
 * with a fresh update time, and a label list built lazily from userTypings.
 */
package pdb.app.repo.analysis

import android.content.Context

import androidx.annotation.Keep

import pdb.app.repo.common.VoteType
import pdb.app.repo.post.ContentFunction
import pdb.app.repo.user.UserItem

import unnamed.BaseComment
import com.google.gson.annotations.SerializedName
import unnamed.ReplyableItem
import unnamed.TypingLabels as TypingUtils

@Keep
data class AnalysisDetailData(
    @SerializedName(value = "author", alternate = ["user"])
    val author: Author,
    @SerializedName("beenCommentedByMe")
    val beenCommentedByMe: Boolean,
    @SerializedName("beenSavedByMe")
    val beenSavedByMe: Boolean,
    @SerializedName(value = "commentCount", alternate = ["replyCount"])
    val commentCount: Int,
    @SerializedName("content")
    var content: String,
    @SerializedName(value = "createTimestamp", alternate = ["createDate"])
    val createTimestamp: Long,
    @SerializedName(value = "dislikeCount", alternate = ["downVoteCount"])
    val dislikeCount: Int,
    @SerializedName("id")
    val id: String,
    @SerializedName("isHidden")
    val isHidden: Boolean,
    @SerializedName("isPinned")
    val isPinned: Boolean,
    @SerializedName(value = "likeCount", alternate = ["upVoteCount"])
    val likeCount: Int,
    @SerializedName(value = "myLikeDislikeAction", alternate = ["voteType"])
    var myLikeDislikeAction: Int,
    @SerializedName("profile")
    val profile: Profile,
    @SerializedName("type")
    val type: String,
    @SerializedName(value = "updateTimestamp", alternate = ["updateDate"])
    private var updateTimestamp: Long,
    @SerializedName("userTypings")
    val userTypings: List<UserTyping>,

    var analysisId: String?,
    private var functionList: List<ContentFunction>? = null,
) : BaseComment(),
    ReplyableItem {
    /**
     * Null until voteLabels is first read, when the getter below fills it; an empty result is
     * cached too, so userTypings is not converted again.
     */
    private var typingLabels: List<String>? = null
    override fun author(): UserItem = author
    override fun authorCoverUrl(): String? = author.coverUrl()
    override fun authorExtra(context: Context): CharSequence = authorExtra(context, author)
    override fun authorUserId(): String = author.id
    override fun authorUsername(): String = author.username

    // Local override of the saved state, set after the user saves or unsaves
    private var localBeenSavedByMe: Boolean? = null
    /**
     * Before any local update, the server's beenSavedByMe is returned; after
     * updateSavedByMe(false), false wins even if the server said true.
     */
    override fun beenSavedByMe(): Boolean = localBeenSavedByMe ?: beenSavedByMe

    override fun characterCount(): Int = content.length
    override fun commentCount(): Int = commentCount
    override fun content(): String = content

    /**
     * Stamping the current clock as the update time makes isEdited true afterwards, as long as
     * that clock value exceeds createTimestamp.
     */
    override fun editContent(newContent: String) {
        content = newContent
        updateTimestamp = System.currentTimeMillis()
    }

    override fun functionList(): List<ContentFunction>? = functionList
    override fun id(): String = id
    override fun isDeleted(): Boolean = isHidden
    /**
     * Only a strictly later update counts: with both timestamps at 1000 the item is not edited.
     */
    override fun isEdited(): Boolean = updateTimestamp > createTimestamp
    /**
     * Vote codes are 1 for up and 2 for down; any other value, such as 0, reads as neither.
     */
    override fun isVoteDown(): Boolean = myLikeDislikeAction == 2
    override fun isVoteUp(): Boolean = myLikeDislikeAction == 1
    override fun profileCatUrl(): String? = profile.catIcon?.picURL
    override fun profileCoverUrl(): String? = profile.image?.picURL
    override fun profileId(): String = profile.id
    override fun profileName(): String = profile.name
    override fun profileSubCatName(): String = profile.subcategory
    override fun referId(): String? = null
    override fun replyUsername(): String? = null
    /**
     * Falls back to this item's own id when analysisId was never set.
     */
    override fun sourceId(): String = analysisId ?: id
    override fun timestamp(): Long = createTimestamp
    override fun updateSavedByMe(saved: Boolean) {
        localBeenSavedByMe = saved
    }

    /**
     * The base class updates first, then the stored code takes voteType.voteType, so isVoteUp and
     * isVoteDown agree with the new vote.
     */
    override fun updateVote(voteType: VoteType) {
        super.updateVote(voteType)
        myLikeDislikeAction = voteType.voteType
    }

    var viewType: Int = 0
    override fun viewType(): Int = viewType
    /**
     * Adds myDownVoteCount from the base class to the server count: dislikeCount 4 with
     * myDownVoteCount 1 yields 5.
     */
    override fun voteDownCount(): Int = dislikeCount + myDownVoteCount
    override fun voteUpCount(): Int = likeCount + myVoteCount
    override fun voteLabels(): List<String> = typingLabelList

    // Labels built from userTypings once and cached
    private val typingLabelList: List<String>
        get() = typingLabels ?: TypingUtils.toLabels(userTypings).also {
            typingLabels = it
        }
}
