package unnamed

/**
 * The options a saved-collection list binds a post row with (CollectionItemAdapter.PostViewHolder),
 * put into the PostBindConfig that PostFeedViewBinder reads; the pin, delete-label, avatar,
 * remove and more-menu flags are the adapter's, which PostFeedViewBinder leaves to the holder.
 */
data class FeedBindOptions(
    val hidePin: Boolean,
    val hideDeleteLabel: Boolean,
    val hideAvatarCover: Boolean,
    val hideRemoveThisPost: Boolean,
    val status: Boolean,
    val isParentPost: Boolean,
    val stateHelper: RichTextOptions,
    val isQuotePostRelated: Boolean,
    val hideMoreMenuButton: Boolean,
) {
    fun toConfig() = PostBindConfig(
        showSourceBoard = isQuotePostRelated,
        enableReadMode = true,
        showTimestamp = true,
        showReplyContent = isParentPost,
        withDivider = status,
        cellBuffer = stateHelper,
        enableDownVote = false,
        showMbtiOnDesc = null,
        showFollowChat = false,
        showChat = false,
        enablePronoun = false,
        showSamePrompt = false,
        bindReplySource = false,
        showAwardJump = false,
    )
}
