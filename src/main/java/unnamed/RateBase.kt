package unnamed

/** Base of the rating session's states. */
abstract class RateBase
