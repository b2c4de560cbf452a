package unnamed

/** Posted on the EventBus when the contributor of a PDB page (a user, by [id]) changed its page. */
data class ContributorEvent(val id: String)
