package unnamed

import pdb.app.repo.collections.Collection

/** Posted on the EventBus when the user has created [collection]. */
data class CollectionCreatedEvent(val collection: Collection)
