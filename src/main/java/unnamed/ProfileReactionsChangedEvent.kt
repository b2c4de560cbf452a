package unnamed

/** Posted on the EventBus when the reactions on the profile [profileId] changed. */
data class ProfileReactionsChangedEvent(val profileId: String)
