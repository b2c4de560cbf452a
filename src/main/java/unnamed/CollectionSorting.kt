package unnamed

import pdb.app.repo.collections.CollectionItem2

/**
 * Whether the collection holds more items than the server sorts (its sortCapacityLimit); such a
 * collection keeps the "just saved" order. No limit means any size sorts.
 */
fun CollectionItem2.isTooFullToSort(): Boolean = sortCapacityLimit()?.let { itemCount() > it } ?: false
