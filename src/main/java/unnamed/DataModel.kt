package unnamed

/**
 * Marks a class that a server response is parsed into.
 */
interface DataModel
