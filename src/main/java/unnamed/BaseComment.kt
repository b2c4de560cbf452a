/*
 * Shared base for comment items that keeps local, mutable view state on top of the CommentItem
 * contract: the user's vote counts, pin flag, locally added awards, newest-first reply previews
 * and cached rendered text. Rendered content is built lazily. richContent asks parsedContent,
 * which reuses the cached result or runs parseFunctions. When parsing yields nothing, richContent
 * falls back to plain content().
 */
package unnamed

import android.content.Context
import android.text.SpannedString
import androidx.annotation.CallSuper
import pdb.app.base.wigets.PBDTextView
import pdb.app.repo.analysis.Author
import pdb.app.repo.award.Award
import pdb.app.repo.award.AwardSummary
import pdb.app.repo.common.VoteType
import pdb.app.repo.post.ContentFunction
import unnamed.AiAuthor as MentionedAI

abstract class BaseComment() : CommentItem {
    /** An image of the item that a reply refers to. */
    interface ReferImage {
        val imageUrl: String
        val height: Float
        val width: Float
    }

    /**
     * Stays null until setIsPin stores a value.
     */
    var _isPin: Boolean? = null
    var appendCommentCount: Int = 0
    var myVoteCount: Int = 0
    var myDownVoteCount: Int = 0

    /**
     * Cache of parsed content; once set, parsedContent returns it without parsing again.
     */
    private var contentWithFunction: CharSequence? = null
    var localAwardSummary: AwardSummary? = null
    var summaryComments: ArrayList<CommentItem>? = null

    /**
     * Records one more award locally. With no summary yet, it starts one from this award, with
     * count defaulting to 1. Otherwise a matching id gets its count raised by one, with null
     * counted as 0, and an unknown id is appended as given; in both cases the award's formatPrice
     * is added to points. Example: award A at count 2 with points 10, then appending A priced 5,
     * gives count 3 and points 15.
     */
    fun appendAward(award: Award) {
        val awardSummary = awardSummary()
        if (awardSummary == null) {
            val count = award.count
            localAwardSummary = AwardSummary(listOf(award.copy(count = count ?: 1)), count ?: 1)
        } else {
            val awards = awardSummary.awards
            // takeIf turns indexOfFirst's -1 into null, so an id not yet present takes the append
            // branch.
            val foundIndex = awards?.indexOfFirst { it.id == award.id }?.takeIf { it >= 0 }
            localAwardSummary = if (foundIndex != null && awards != null) {
                val newAwardList = mutableListOf<Award>()
                newAwardList.addAll(awards)
                val orgAward = awards[foundIndex]
                val count = orgAward.count ?: 0
                newAwardList[foundIndex] = orgAward.copy(count = count + 1)
                awardSummary.copy(
                    awards = newAwardList.toList(),
                    points = awardSummary.points + award.formatPrice,
                )
            } else {
                val newAwardList = mutableListOf<Award>()
                newAwardList.addAll(awards ?: listOf())
                newAwardList.add(award)
                awardSummary.copy(
                    awards = newAwardList.toList(),
                    points = awardSummary.points + award.formatPrice,
                )
            }
        }
    }

    @CallSuper
    override fun updateVote(voteType: VoteType) {
        super.updateVote(voteType)
        when (voteType) {
            VoteType.likeType -> {
                myVoteCount = 1
                myDownVoteCount = 0
            }

            VoteType.dislikeType -> {
                myVoteCount = 0
                myDownVoteCount = 1
            }

            VoteType.unlikeType -> {
                myVoteCount = 0
                myDownVoteCount = 0
            }

            else -> Unit
        }
    }

    override fun setIsPin(pin: Boolean) {
        _isPin = pin
    }

    override fun replyCommentCount(): Int {
        // A null list gives -1, while an empty list gives 0.
        return summaryComments?.size ?: -1
    }

    override fun summaryComments(): List<CommentItem>? {
        return summaryComments
    }

    override fun preAppendComment(comment: CommentItem) {
        // Creates the list on first use and inserts at index 0, so the most recently added reply
        // comes first.
        if (summaryComments == null) summaryComments = ArrayList()
        summaryComments?.add(0, comment)
    }

    private var cacheAuthorExtra: CharSequence? = null

    /**
     * Cached on the first call and returned on every later call, whatever context or author is
     * passed. Non-empty personalities are joined with " - " and followed by a divider before the
     * user title; personalities A and B give "A - B", a divider, then the title.
     */
    fun authorExtra(context: Context, author: Author): CharSequence {
        cacheAuthorExtra?.let { return it }
        val builder = PBDTextView.PBDTextViewBuilder { }
        val personalities = author.personalities?.filter { it.personality.isNotEmpty() }
        if (!personalities.isNullOrEmpty()) {
            builder.append(personalities.joinToString(" - ") { it.personality })
            builder.appendDivider(context)
        }
        builder.append(author.userTitle)
        return SpannedString(builder).also {
            cacheAuthorExtra = it
        }
    }

    private var _contentWithFunction: CharSequence? = null

    override fun richContent(): CharSequence? {
        return parsedContent() ?: content()
    }

    fun parsedContent(): CharSequence? {
        return contentWithFunction ?: parseFunctions(functionList(), mentionedAI())
    }

    fun parseFunctions(
        functions: List<ContentFunction>?,
        ai: MentionedAI? = null,
    ): CharSequence? {
        // Skips parsing only when nothing was parsed before and there are neither functions nor a
        // mentioned AI. Once a result exists, later calls format again even with empty input.
        if (_contentWithFunction == null && (functions.isNullOrEmpty() && ai == null)) return null
        val start = System.currentTimeMillis()
        // Stored in both fields, so parsedContent afterwards returns the cache instead of parsing
        // again.
        _contentWithFunction = CommentItem.format(
            content = content(),
            functions = functions,
            ai = ai,
        ).also {
            contentWithFunction = it
        }
        val end = System.currentTimeMillis()
        Logger.log { "parseFunctions cost ${end - start} (${functions?.size})" }
        return _contentWithFunction
    }
}
