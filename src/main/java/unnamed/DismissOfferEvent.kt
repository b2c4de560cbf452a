/*
 * Feed item holding only a creation-time millisecond token.
 */
package unnamed

data class DismissOfferEvent(val token: Long = System.currentTimeMillis()) : FeedItem
