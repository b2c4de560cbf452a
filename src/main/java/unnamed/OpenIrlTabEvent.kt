package unnamed

/** Asks the home screen to switch to the IRL tab. */
class OpenIrlTabEvent
