/*
 * Adapts a Gson-parsed feed post to the BaseComment and CommunityPost contracts, mostly by
 * returning constructor fields from the matching accessor. Edits made on the device do not
 * overwrite the server values. Instead they go into private local fields or delta counters, and
 * the accessors layer these over the parsed values. updateTitleContent is the one path that
 * rewrites title, content, media and functions. It then re-parses functions so any derived state
 * follows the new list.
 */
package pdb.app.repo.community

import android.content.Context

import androidx.annotation.Keep

import pdb.app.repo.ai.AIFriendBean
import pdb.app.repo.analysis.Author
import pdb.app.repo.audios.Audio
import pdb.app.repo.award.AwardSummary
import pdb.app.repo.board.Board
import pdb.app.repo.common.ColorWithMode
import pdb.app.repo.common.VoteType
import pdb.app.repo.post.ContentFunction
import pdb.app.repo.post.PostImage
import pdb.app.repo.post.PostReply
import pdb.app.repo.user.UserItem

import unnamed.AiAuthor
import unnamed.BaseComment
import com.google.gson.annotations.SerializedName
import unnamed.UpdatePostBusEvent
import kotlin.ranges.coerceAtLeast

/**
 * Keep stops shrinking from renaming these properties, which Gson matches by reflection.
 * Properties without SerializedName still bind by their own names. Being a data class, equals,
 * hashCode and copy use only these constructor properties, so the local fields declared in the
 * body are ignored by all three.
 */
@Keep
data class FeedData(
    // 作者信息
    @SerializedName("author")
    val author: Author,

    // 是否被我评论过
    @SerializedName("beenCommentedByMe")
    val beenCommentedByMe: Boolean,

    // 是否被我保存过
    @SerializedName("beenSavedByMe")
    val beenSavedByMe: Boolean,

    // 版块信息
    @SerializedName("board")
    val board: Board,

    // 评论数量
    @SerializedName("commentCount")
    val commentCount: Int,

    // 正文
    @SerializedName("content")
    private var content: String,

    // 发送时间戳
    @SerializedName("createTimestamp")
    val createTimestamp: Long,

    // 表态:觉得没意义的数量
    @SerializedName("dislikeCount")
    val dislikeCount: Int,

    // 贴子 id
    @SerializedName("id")
    val id: String,

    // 是否应该被隐藏
    @SerializedName("isHidden")
    val isHidden: Boolean,

    // 是否置顶
    @SerializedName("isPinned")
    val isPinned: Boolean,

    // 表态:觉得很有意义的数量
    @SerializedName("likeCount")
    val likeCount: Int,

    // 我是否有表态过
    @SerializedName("myLikeDislikeAction")
    var myLikeDislikeAction: Int,

    // 正文（富文本）
    @SerializedName("richContent")
    val richContent: String?,

    // 收藏数量
    @SerializedName("savedCount")
    val savedCount: Int,

    // 标题
    @SerializedName("title")
    private var title: String,

    // 贴子类型
    @SerializedName("type")
    val type: String,

    // 更新时间戳
    @SerializedName("updateTimestamp")
    val updateTimestamp: Long,

    // 图片列表
    @SerializedName("images")
    val images: List<PostImage>?,

    private var functionList: List<ContentFunction>? = null,

    // 语音列表
    val audios: List<Audio>?,

    // 以下为特殊字段
    // 是否显示【引用版面】
    val showQuoteBoard: Boolean,

    // 时间前缀
    val timePrompt: String?,

    // 楼中楼评论列表
    val hotReplies: List<PostReply>?,

    // 关系提示
    val relationPrompt: String?,

    // 指定某个AI回复
    val specifiedAIFriend: AIFriendBean? = null,

    val isAwardPin: Boolean = false,

    // 悬赏时，悬赏状态
    val awardSummary: AwardSummary? = null,
    val commentCountColor: ColorWithMode? = null,
) : BaseComment(), CommunityPost {

    // Null means no local edit. Once updateTitleContent sets it, postImages returns this list in
    // place of the parsed images.
    private var localImages: List<PostImage>? = null
    private var localAudios: List<Audio>? = null
    // Stays null until updateSavedByMe is called. From then on it wins over the server's
    // beenSavedByMe, even when set to false.
    private var localBeenSavedByMe: Boolean? = null


    override fun viewType(): Int {
        return 0
    }

    // Uses CommunityPost's implementation rather than BaseComment's. The same pattern repeats for
    // the other super<CommunityPost> overrides below.
    override fun usernameWithMbti(view: Context, onMbtiClick: (pdb.app.base.wigets.PBDTextView.PBDTextViewBuilder) -> Unit): CharSequence {
        return super<CommunityPost>.usernameWithMbti(view, onMbtiClick)
    }

    override fun authorUserId(): String {
        return author.id
    }

    override fun authorUsername(): String {
        return author.username
    }

    override fun authorExtra(context: Context): CharSequence {
        return author.userTitle
    }

    override fun timestamp(): Long {
        return createTimestamp
    }

    override fun authorCoverUrl(): String? {
        return author.coverUrl()
    }

    override fun id(): String = id

    override fun postId(): String? {
        return super<CommunityPost>.postId()
    }

    override fun title(): String {
        return title
    }

    override fun headerCover(): String? {
        return super<CommunityPost>.headerCover()
    }

    override fun headerSubtitle(): String? {
        return super<CommunityPost>.headerSubtitle()
    }

    override fun content(): String {
        return content
    }

    // If an edit event carried null images, localImages is null again, so the parsed images show
    // instead of an empty list.
    override fun postImages(): List<PostImage>? {
        return localImages ?: images
    }

    override fun audios(): List<Audio>? {
        return localAudios ?: audios
    }

    override fun functionList(): List<ContentFunction>? {
        return functionList
    }

    override fun timePrompt(): String? {
        return timePrompt
    }

    override fun relationPrompt(): String? {
        return relationPrompt
    }

    // Only an exact match with the like code counts, and any other stored value reads as not
    // voted. isVoteDown works the same way with the dislike code.
    override fun isVoteUp(): Boolean {
        return myLikeDislikeAction == VoteType.likeType.voteType
    }

    override fun isVoteDown(): Boolean {
        return myLikeDislikeAction == VoteType.dislikeType.voteType
    }

    // The server count plus a local delta. For example, likeCount 10 with myVoteCount 1 displays
    // 11 without a refetch.
    override fun voteUpCount(): Int {
        return likeCount + myVoteCount
    }

    override fun voteDownCount(): Int {
        return dislikeCount + myDownVoteCount
    }

    override fun voteLabels(): List<String>? {
        return null
    }

    // A local delta can drive the sum negative. For example, commentCount 2 plus
    // appendCommentCount -3 gives -1, which is clamped to 0.
    override fun commentCount(): Int {
        return (commentCount + appendCommentCount).coerceAtLeast(0)
    }

    override fun commentCountColor(): ColorWithMode? {
        return commentCountColor
    }

    // Counts as commented once local additions outnumber local removals, even if the server flag
    // is false.
    override fun beenCommentedByMe(): Boolean {
        return beenCommentedByMe || appendCommentCount > 0
    }

    override fun beenSavedByMe(): Boolean {
        return localBeenSavedByMe ?: beenSavedByMe
    }

    // The safe calls let a missing board yield null here, while boardId and board() read it
    // directly.
    override fun boardName(): String? {
        return board?.name
    }

    override fun boardCoverUrl(): String? {
        return board?.image?.picURL
    }

    override fun hotReplies(): List<PostReply>? {
        return hotReplies
    }

    override fun mentionedAI(): AiAuthor? {
        return specifiedAIFriend()
    }

    /**
     * 是否被屏蔽
     */
    override fun isDeleted(): Boolean {
        // Hidden posts report as deleted. No separate deleted flag exists.
        return isHidden
    }

    override fun showQuoteBoard(): Boolean {
        return showQuoteBoard
    }

    override fun referSummary(): String? {
        return super<BaseComment>.referSummary()
    }

    override fun awardSummary(): AwardSummary? {
        return awardSummary
    }

    override fun canPin(): Boolean {
        return super<CommunityPost>.canPin()
    }

    override fun boardId(): String {
        return board.id
    }

    override fun board(): Board {
        return board
    }

    override fun author(): UserItem {
        return author
    }

    // Always true, whatever scene the post is shown in.
    override fun isBoardDetailScene(): Boolean {
        return true
    }

    override fun referFeed(): CommunityPost? {
        return super<CommunityPost>.referFeed()
    }

    override fun referFeedId(): String? {
        return super<CommunityPost>.referFeedId()
    }

    // Only the delta accumulates. The parsed commentCount never changes, and commentCount()
    // combines the two.
    override fun updateCommentCount(delta: Int) {
        appendCommentCount += delta
    }

    override fun updateSavedByMe(beenSavedByMe: Boolean) {
        localBeenSavedByMe = beenSavedByMe
    }

    // The base implementation runs first, then the stored action is set. This makes isVoteUp and
    // isVoteDown match the new vote.
    override fun updateVote(voteType: VoteType) {
        super<BaseComment>.updateVote(voteType)
        myLikeDislikeAction = voteType.voteType
    }

    override fun updateTitleContent(updatePostBusEvent: UpdatePostBusEvent) {
        // A null title becomes an empty string, because title() returns a non-null String.
        title = updatePostBusEvent.title ?: ""
        content = updatePostBusEvent.content
        // Images and audios are replaced even when the event holds null, which clears earlier
        // local edits.
        localImages = updatePostBusEvent.images
        localAudios = updatePostBusEvent.audios
        // Functions change only when the event supplies a list, so a null keeps the current one.
        updatePostBusEvent.functions?.let {
            functionList = it
        }
        // Runs after the assignments so that parsing sees the updated list along with the
        // mentioned AI.
        parseFunctions(functionList, mentionedAI())
    }

    override fun specifiedAIFriend(): AiAuthor? {
        return specifiedAIFriend
    }
}
