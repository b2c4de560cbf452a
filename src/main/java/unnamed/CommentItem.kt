package unnamed

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import pdb.app.base.router.Router
import pdb.app.base.wigets.RouterURLSpan
import pdb.app.repo.award.AwardSummary
import pdb.app.repo.common.VoteType
import pdb.app.repo.post.ContentFunction
import pdb.app.repo.user.UserItem

/**
 * A post, a comment or a reply as the feeds and comment lists show it: its author, its text (with
 * the links and mentions in it), votes, awards, replies and what it replies to. What a kind of
 * item doesn't have answers null, false or 0.
 */
interface CommentItem : AdapterItem {
    fun id(): String?

    fun author(): UserItem?

    fun authorUserId(): String?

    fun authorUsername(): String?

    fun authorCoverUrl(): String?

    fun authorExtra(context: Context): CharSequence? = null

    fun content(): String?

    /** The text with its functions (links, mentions) made clickable. */
    fun richContent(): CharSequence? = content()

    fun functionList(): List<ContentFunction>? = null

    fun mentionedAI(): AiAuthor? = null

    fun editContent(newContent: CommentEditData) {
    }

    fun timestamp(): Long

    fun isEdited(): Boolean? = false

    fun isDeleted(): Boolean = false

    fun markDeleted() {
    }

    fun commentCount(): Int

    fun isVoteUp(): Boolean

    fun isVoteDown(): Boolean

    fun voteUpCount(): Int

    fun voteDownCount(): Int

    fun updateVote(voteType: VoteType) {
    }

    /** The personality types that voters gave, shown beside the votes. */
    fun voteLabels(): List<String>? = null

    fun awardSummary(): AwardSummary? = null

    fun beenSavedByMe(): Boolean = false

    fun updateSavedByMe(saved: Boolean) {
    }

    fun isPin(): Boolean = false

    fun setIsPin(pin: Boolean) {
    }

    fun isReply(): Boolean = false

    /** The id of what this item refers to (the post a reply belongs to, a quoted post). */
    fun referId(): String? = null

    fun referSummary(): String? = null

    fun replyToAuthor(): UserItem? = null

    fun replyUserId(): String? = null

    fun replyUsername(): String? = null

    /** The id of the original poster of the thread. */
    fun opUid(): String? = null

    /** How many replies this item has; -1 when they are not known. */
    fun replyCommentCount(): Int = -1

    /** The first replies, shown under the item. */
    fun summaryComments(): List<CommentItem>? = null

    fun preAppendComment(comment: CommentItem) {
    }

    /** The indent of the item's row (dp), for replies shown under their comment. */
    fun alignMarginDP(): Int? = null

    /** The id of the item this one belongs to (the analysis of a reply), else its own. */
    fun sourceId(): String? = id()

    fun profileId(): String? = null

    fun profileName(): String? = null

    fun profileSubCatName(): String? = null

    fun profileCoverUrl(): String? = null

    fun profileCatUrl(): String? = null

    companion object {
        /**
         * The text with each function's pattern made a link to the function's target, and the
         * mentioned AI friend's "@name" a link to that friend.
         */
        fun format(
            content: String?,
            functions: List<ContentFunction>?,
            ai: AiAuthor? = null,
        ): CharSequence? {
            if (content == null) return null
            val text = SpannableStringBuilder(content)
            functions?.forEach { function ->
                if (function.patternText.isEmpty()) return@forEach
                var start = content.indexOf(function.patternText)
                while (start >= 0) {
                    val end = start + function.patternText.length
                    text.setSpan(
                        RouterURLSpan(function.link, underlineText = false),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    start = content.indexOf(function.patternText, end)
                }
            }
            if (ai != null) {
                val mention = "@" + ai.name
                val start = content.indexOf(mention)
                if (start >= 0) {
                    text.setSpan(
                        RouterURLSpan("", { Router.toAIFriend(ai.id) }, underlineText = false),
                        start, start + mention.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            return text
        }
    }
}
