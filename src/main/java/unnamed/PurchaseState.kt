package unnamed

/** A purchase's (or a watched ad's) result: the questions it added. */
data class PurchaseState(val questionsAdded: Int = 0)
