package unnamed

/** Posted when a rewarded ad didn't come in time and the user was sent to the fallback page; [tag] names the request. */
data class AdFallbackEvent(val tag: String)
