package unnamed

/**
 * Posted after the user followed or unfollowed [userId]: [status] is the relation the server
 * answered ("following", "friends", ...), for open cards of that user to show.
 */
data class FollowEvent(val userId: String, val status: String) : AppEvent
