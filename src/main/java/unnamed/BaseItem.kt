package unnamed

/**
 * Marks the items (users, AI friends, ...) that the app's lists and cards show.
 */
interface BaseItem
