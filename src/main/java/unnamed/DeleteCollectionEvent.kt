package unnamed

/** The collection [collectionId] was deleted. */
data class DeleteCollectionEvent(val collectionId: String)
