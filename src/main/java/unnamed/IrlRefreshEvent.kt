package unnamed

/** Asks the IRL feed and its nearby list to load again. */
class IrlRefreshEvent
