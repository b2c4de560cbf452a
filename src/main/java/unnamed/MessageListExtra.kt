package unnamed

import pdb.app.repo.user.UserItem

// Extra UI state for a message list.

data class MessageListExtra(
    val targetUserInfo: UserItem? = null,
    val showFromBubble: Boolean? = null,
    val showFromPlane: Boolean? = null,
    val fromContacts: Boolean? = null,
    val connectedThrough: String? = null,
    val updateToken: Any? = null,
    val bannerStates: List<Any?>? = null,
    val showSentReqBanner: Boolean = true,
    val commonInterest: String? = null,
    val groupMembers: List<Any?>? = null,
    val fullGroupMembers: List<Any?>? = null,
    val enableTranslationFlag: Boolean = true,
)
