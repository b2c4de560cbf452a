package unnamed

/** Asks the IRL feed to move on past the person [id], whose stories are all seen. */
data class PageTarget(val id: String)
