package unnamed

/** Asks the IRL feed to scroll the shown profile to its about section. */
class ScrollProfileEvent
