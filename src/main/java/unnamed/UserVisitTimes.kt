package unnamed

/** How many times [name] visited the user's profile lately. */
data class UserVisitTimes(val name: String, val visits: Long)
