package unnamed

/** An item at [position] was taken out of the collection [collectionId]. */
data class CollectionItemRemovedEvent(val collectionId: String, val itemId: String, val position: Int)
