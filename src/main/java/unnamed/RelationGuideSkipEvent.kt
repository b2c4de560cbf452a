package unnamed

/** Posted when the user skips the IRL relation guide overlay. */
class RelationGuideSkipEvent
