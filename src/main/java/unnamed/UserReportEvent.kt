package unnamed

/** Asks the home screen to open the report sheet for the user (posted after a chat report). */
data class UserReportEvent(val userId: String)
