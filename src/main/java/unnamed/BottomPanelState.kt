package unnamed

/** What the chat's bottom panel shows: the accept / not-now actions of a request. */
data class BottomPanelState(val showRequestActions: Boolean = false)
