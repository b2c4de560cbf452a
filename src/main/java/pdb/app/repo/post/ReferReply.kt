/*
 * Models a reply shown as a CommunityPost, built by Gson and then mutated in place. After Gson
 * builds it, preParse turns the raw creator map into a UserItem, which then stands in for author
 * in each author accessor; until preParse runs, those accessors fall back to author. Local edits
 * go through updateTitleContent or editContent, which overwrite content and re-run parseFunctions.
 * updateTitleContent also stores replacement media in local fields that shadow the server images
 * and audios. Most CommunityPost counters return fixed placeholders such as -1 or false.
 */
package pdb.app.repo.post

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.repo.ai.AIFriendBean
import pdb.app.repo.analysis.Author
import pdb.app.repo.audios.Audio
import pdb.app.repo.common.VoteType
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.user.UserItem
import unnamed.BaseComment
import unnamed.CommentEditData
import unnamed.GsonProvider
import unnamed.UpdatePostBusEvent

@Keep
data class ReferReply(
    @SerializedName("author")
    val author: Author,
    @SerializedName("content")
    private var content: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("replyTo")
    val replyTo: ReplyTo?,
    @SerializedName("type")
    val type: String,
    @SerializedName("images")
    private val images: List<PostImage>?,
    val audios: List<Audio>?,
    private var functionList: List<ContentFunction>? = null,

    @SerializedName("creator")
    val creator: Map<String, Any>? = null,
) : BaseComment(), CommunityPost {
    /**
     * Stays null until preParse succeeds; an absent creator or a failed parse leaves author as the
     * fallback.
     */
    private var _aiCreator: UserItem? = null
    private fun creatorUser(): UserItem {
        return _aiCreator ?: author
    }

    override fun author(): UserItem = creatorUser()

    override fun authorUsername(): String = creatorUser().name()

    override fun authorUserId(): String = creatorUser().id

    override fun authorCoverUrl(): String? = creatorUser().coverUrl()

    /**
     * A creator that is not an Author fails the safe cast, so this yields null.
     */
    override fun authorExtra(context: Context): CharSequence? =
        (creatorUser() as? Author)?.userTitle

    override fun title(): String? = null

    override fun timestamp(): Long = 0

    /**
     * Vote and comment counts are fixed at -1 rather than read from JSON.
     */
    override fun voteUpCount(): Int = -1

    override fun voteDownCount(): Int = -1

    override fun isVoteUp(): Boolean = false

    override fun isVoteDown(): Boolean = false

    override fun viewType(): Int = 1

    override fun alignMarginDP(): Int? = 42

    /**
     * Media set by updateTitleContent win over the server list; a null local list falls back to
     * it.
     */
    override fun postImages(): List<PostImage>? = localImages ?: images

    override fun audios(): List<Audio>? = localAudios ?: audios

    override fun referId(): String? = replyTo?.id

    override fun referSummary(): String? = null

    override fun replyToAuthor(): UserItem? = replyTo?.author()

    override fun boardId(): String? = ""

    override fun isBoardDetailScene(): Boolean = false

    override fun commentCount(): Int = -1

    override fun id(): String = id

    override fun replyUserId(): String? = replyTo?.author()?.id

    override fun replyUsername(): String? = replyTo?.author()?.name()

    override fun voteLabels(): List<String>? = null

    override fun content(): String = content

    /**
     * Unlike editContent, this always overwrites both local media lists, so a null list in the
     * event clears that override back to server media.
     */
    override fun updateTitleContent(updatePostBusEvent: UpdatePostBusEvent) {
        content = updatePostBusEvent.content
        localImages = updatePostBusEvent.images
        localAudios = updatePostBusEvent.audios
        // A null functions list keeps the previous list rather than clearing it.
        updatePostBusEvent.functions?.let { functionList = it }
        parseFunctions(functionList, mentionedAI())
    }

    /**
     * Replaces only text and functions; media overrides from an earlier updateTitleContent are
     * kept.
     */
    override fun editContent(newContent: CommentEditData) {
        content = newContent.content
        newContent.functions?.let { functionList = it }
        parseFunctions(functionList, mentionedAI())
    }

    override fun functionList(): List<ContentFunction>? = functionList

    override fun updateVote(voteType: VoteType) {
        super<BaseComment>.updateVote(voteType)
    }

    override fun isReply(): Boolean = true

    override fun isEdited(): Boolean? = false

    override fun isDeleted(): Boolean = false

    /**
     * Null until updateTitleContent runs; afterwards it shadows images in postImages.
     */
    private var localImages: List<PostImage>? = null

    private var localAudios: List<Audio>? = null

    /** Resolve AI creator info from [creator] if available. */
    fun preParse() {
        val creatorMap = creator
        if (creatorMap != null) {
            // Any exception in the JSON round trip leaves _aiCreator null, so author is used.
            _aiCreator = runCatching {
                // The map is serialized back to JSON and re-read: type community_ai_friend yields
                // an AIFriendBean, any other or missing type yields an Author.
                if (creatorMap["type"] == "community_ai_friend") {
                    GsonProvider.gson().fromJson(GsonProvider.gson().toJson(creatorMap), AIFriendBean::class.java) as UserItem
                } else {
                    GsonProvider.gson().fromJson(GsonProvider.gson().toJson(creatorMap), Author::class.java) as UserItem
                }
            }.getOrNull()
        }
        // Also runs preParse on the replied-to item, even when creator is null.
        replyTo?.preParse()
    }
}
