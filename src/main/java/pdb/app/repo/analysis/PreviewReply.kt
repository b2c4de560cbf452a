/*
 * Maps a JSON reply to BaseComment so reply previews can be shown by code that expects a comment.
 * Most overrides forward to a field, to author or to replyTo. Only content, functionList and
 * updateTimestamp can change, and editContent rewrites all three together. Vote labels are built
 * from userTypings through TypingLabels on first request and then cached.
 */
package pdb.app.repo.analysis

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.repo.post.ContentFunction
import pdb.app.repo.post.ReplyTo
import pdb.app.repo.user.UserItem
import unnamed.BaseComment
import unnamed.CommentEditData
import unnamed.TypingLabels

@Keep
data class PreviewReply(
    @SerializedName("author")
    val author: Author,
    @SerializedName("beenCommentedByMe")
    val beenCommentedByMe: Boolean,
    @SerializedName("beenSavedByMe")
    val beenSavedByMe: Boolean,
    @SerializedName("commentCount")
    val commentCount: Int,
    @SerializedName("content")
    private var content: String,
    @SerializedName("createTimestamp")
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
    val myLikeDislikeAction: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("updateTimestamp")
    private var updateTimestamp: Long,
    @SerializedName("userTypings")
    val userTypings: List<UserTyping>?,
    @SerializedName("replyTo")
    val replyTo: ReplyTo?,
    private var functionList: List<ContentFunction>? = null,
) : BaseComment() {

  /**
   * Null means the labels are not built yet; userTypings is read-only, so the cached list never
   * goes stale.
   */
  private var typingLabels: List<String>? = null

  // Built from userTypings on first use, then cached
  private fun getTypingLabels(): List<String> {
    if (typingLabels != null) {
      return typingLabels!!
    }
    // userTypings may be null and is passed to TypingLabels.toLabels unchanged.
    val labels = TypingLabels.toLabels(userTypings)
    typingLabels = labels
    return labels
  }

  override fun author(): UserItem {
    return author
  }

  override fun authorCoverUrl(): String? {
    return author.coverUrl()
  }

  override fun authorExtra(context: Context): CharSequence? {
    return author.userTitle
  }

  override fun authorUserId(): String {
    return author.id
  }

  override fun authorUsername(): String {
    return author.username
  }

  override fun commentCount(): Int {
    return commentCount
  }

  override fun content(): String {
    return content
  }

  override fun editContent(newContent: CommentEditData) {
    content = newContent.content
    // A null function list in the edit keeps the previous list, so a text-only edit does not drop
    // functions.
    if (newContent.functions != null) {
      functionList = newContent.functions
    }
    // Re-parses whichever list is now current, whether new or retained.
    parseFunctions(functionList)

    // Stamping the current time makes isEdited report true afterwards, as long as it exceeds
    // createTimestamp.
    updateTimestamp = System.currentTimeMillis()
  }

  override fun functionList(): List<ContentFunction>? {
    return functionList
  }

  override fun id(): String {
    return id
  }

  override fun isEdited(): Boolean {
    // Equal stamps count as unedited: for example, create 1000 and update 1000 give false, while
    // update 1001 gives true.
    return updateTimestamp > createTimestamp
  }

  override fun isReply(): Boolean {
    return true
  }

  override fun isVoteDown(): Boolean {
    // myLikeDislikeAction is 2 for a down vote, 1 for an up vote, and any other value such as 0
    // means neither.
    return myLikeDislikeAction == 2
  }

  override fun isVoteUp(): Boolean {
    return myLikeDislikeAction == 1
  }

  override fun replyCommentCount(): Int {
    return commentCount
  }

  /**
   * Null when replyTo is null; replyUserId and replyUsername follow the same rule.
   */
  override fun replyToAuthor(): UserItem? {
    return replyTo?.author()
  }

  override fun replyUserId(): String? {
    return replyTo?.author()?.id
  }

  override fun replyUsername(): String? {
    return replyTo?.author()?.name()
  }

  /**
   * Reports creation time, so edits do not move the reply's displayed time.
   */
  override fun timestamp(): Long {
    return createTimestamp
  }

  /**
   * Every preview reply uses view type 1.
   */
  override fun viewType(): Int {
    return 1
  }

  override fun voteDownCount(): Int {
    return dislikeCount
  }

  override fun voteLabels(): List<String> {
    return getTypingLabels()
  }

  override fun voteUpCount(): Int {
    return likeCount
  }
}
