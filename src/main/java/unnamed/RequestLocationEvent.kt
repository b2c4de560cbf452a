/*
 * Feed item whose token defaults to the creation time in milliseconds, so default instances made
 * at different milliseconds are not equal.
 */
package unnamed

public data class RequestLocationEvent(
    val token: Long = System.currentTimeMillis(),
) : FeedItem
