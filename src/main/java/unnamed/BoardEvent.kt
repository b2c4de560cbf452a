package unnamed

/**
 * Base of the data that is posted as an event when it arrives (e.g. a fresh login result).
 */
abstract class BoardEvent
