package unnamed

/** Asks the home screen to check for purchases still pending. */
class PurchaseCheckEvent
