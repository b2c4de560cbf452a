package pdb.app.chat.channels

/**
 * What changed between two versions of a chat row ([ChannelDiffs.diff]), so the row redraws only
 * those parts. The avatar part follows the user's members, the content part the channel's kind.
 */
data class ChannelListPayloadDiff(
    val isAvatarChanged: Boolean,
    val isNameChanged: Boolean,
    val isMessageChanged: Boolean,
    val isTimeChanged: Boolean,
    val isUnreadChanged: Boolean,
    val isMuteChanged: Boolean,
    val isContentChanged: Boolean,
    val isIndicatorChanged: Boolean,
    val isBlurChanged: Boolean,
) {
    fun hasAnyChange(): Boolean = this != none()

    /** The parts that changed in either diff. */
    fun merge(other: ChannelListPayloadDiff) = ChannelListPayloadDiff(
        isAvatarChanged || other.isAvatarChanged, isNameChanged || other.isNameChanged,
        isMessageChanged || other.isMessageChanged, isTimeChanged || other.isTimeChanged,
        isUnreadChanged || other.isUnreadChanged, isMuteChanged || other.isMuteChanged,
        isContentChanged || other.isContentChanged, isIndicatorChanged || other.isIndicatorChanged,
        isBlurChanged || other.isBlurChanged,
    )

    companion object {
        fun all() = ChannelListPayloadDiff(true, true, true, true, true, true, true, true, true)
        fun none() = ChannelListPayloadDiff(false, false, false, false, false, false, false, false, false)
    }
}
