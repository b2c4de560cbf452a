package unnamed

import io.getstream.chat.android.models.User

/**
 * One update of the chat screen: each field acts only when set, so one state carries any subset of
 * changes and a null field leaves the screen as it is.
 */
data class ChatUiState(
    val loadState: LoadState? = null,
    val showLoadingState: LoadState? = null,
    val initialLoaded: Boolean? = null,
    val name: String? = null,
    val members: List<User>? = null,
    val blockedUsers: List<User>? = null,
    val blocked: Boolean? = null,
    val notMutable: Boolean? = null,
    val typing: Boolean? = null,
    val presenceText: String? = null,
    val hideTips: Boolean? = null,
    val giphyOpen: Boolean? = null,
    val limitReached: Boolean? = null,
    val sendLimit: Int? = null,
) {
    fun isBlocked(): Boolean? = blocked
}
