package unnamed

/** Posted when the in-app "similar" web page closes. */
class SimilarPageClosedEvent
