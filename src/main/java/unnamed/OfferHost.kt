package unnamed

/**
 * An activity that shows offers itself: the offer manager leaves the popup to it.
 */
interface OfferHost
