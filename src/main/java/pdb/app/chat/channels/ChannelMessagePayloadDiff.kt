package pdb.app.chat.channels

/** What changed in a found-message row, so the row redraws only those parts. */
data class ChannelMessagePayloadDiff(
    val isAvatarChanged: Boolean,
    val isNameChanged: Boolean,
    val isMessageChanged: Boolean,
    val isTimeChanged: Boolean,
    val isUnreadChanged: Boolean,
    val isMuteChanged: Boolean,
) {
    /** The parts that changed in either diff. */
    fun merge(other: ChannelMessagePayloadDiff) = ChannelMessagePayloadDiff(
        isAvatarChanged || other.isAvatarChanged, isNameChanged || other.isNameChanged,
        isMessageChanged || other.isMessageChanged, isTimeChanged || other.isTimeChanged,
        isUnreadChanged || other.isUnreadChanged, isMuteChanged || other.isMuteChanged,
    )

    companion object {
        fun all() = ChannelMessagePayloadDiff(true, true, true, true, true, true)
        fun none() = ChannelMessagePayloadDiff(false, false, false, false, false, false)
    }
}
