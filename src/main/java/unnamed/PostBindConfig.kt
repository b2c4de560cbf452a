package unnamed

/** What a feed row shows of its post, set by the row's adapter (see PostFeedViewBinder). */
data class PostBindConfig(
    val showSourceBoard: Boolean,
    val enableReadMode: Boolean,
    val showTimestamp: Boolean,
    val showReplyContent: Boolean,
    val withDivider: Boolean,
    val cellBuffer: RichTextOptions,
    val enableDownVote: Boolean,
    val showMbtiOnDesc: Boolean?,
    val showFollowChat: Boolean,
    val showChat: Boolean,
    val enablePronoun: Boolean,
    val showSamePrompt: Boolean,
    val bindReplySource: Boolean,
    val showAwardJump: Boolean,
)
