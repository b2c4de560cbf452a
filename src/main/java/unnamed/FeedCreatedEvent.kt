package unnamed

/** The user [userId] published something new on their profile. */
data class FeedCreatedEvent(val userId: String)
