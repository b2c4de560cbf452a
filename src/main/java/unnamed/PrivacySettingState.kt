package unnamed

/**
 * The privacy screen's state, from the user's region: whether the exact location is used
 * ([useLocation], with [emojiAddress] shown for it), the short region label and whether the region
 * is shown, whether the user is adult (only adults get the location cell), the cell's emoji, and
 * the load state of the last change.
 */
data class PrivacySettingState(
    val useLocation: Boolean,
    val emojiAddress: String,
    val shortDisplay: String? = null,
    val shown: Boolean = false,
    val isAdult: Boolean = false,
    val emoji: String = "",
    val loadState: LoadState = LoadState.NONE,
) {
    fun regionLabel(): String? = shortDisplay

    fun regionEnabled(): Boolean = shown

    fun showLocation(): Boolean = isAdult

    fun locationEnabled(): Boolean = useLocation

    val pdbName: String get() = emoji

    val locationDisplay: String get() = emojiAddress
}
