package unnamed

/** A reaction shown under a message. */
interface ReactionItem
