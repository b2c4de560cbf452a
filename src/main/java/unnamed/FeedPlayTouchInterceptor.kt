package unnamed

/** Lets a screen take the IRL feed player's touches; the feed adapter takes one and holds it. */
interface FeedPlayTouchInterceptor

object FeedPlayTouchInterceptorDefaults {
    /** Takes no touches. */
    val DEFAULT = object : FeedPlayTouchInterceptor {}
}
