package unnamed

/** Which fields of a home board row changed since it was last bound. */
data class BoardDiff(val coverChanged: Boolean, val nameChanged: Boolean, val unreadChanged: Boolean)
