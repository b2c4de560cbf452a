package unnamed

/** Posted when the user's PDB page was created (its status loaded from the server's create call). */
data class PageLoadEvent(val userId: String)
