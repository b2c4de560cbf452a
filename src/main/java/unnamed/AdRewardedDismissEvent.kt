package unnamed

/** Posted when a rewarded ad is closed. */
class AdRewardedDismissEvent
