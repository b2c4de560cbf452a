package unnamed

/** Asks the IRL feed to show its first tab. */
class SwitchFirstTabEvent
