package unnamed

/** Posted on the EventBus when the user has renamed or redescribed the collection [collectionId]. */
data class CollectionEditedEvent(val collectionId: String, val name: String, val description: String)
