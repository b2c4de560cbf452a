package unnamed

/** One of a user's interests as UserInterestAdapter lists it; highlighted ones show brighter. */
data class UserInterest(
    val id: String,
    val content: String,
    val isHighlighted: Boolean,
)
