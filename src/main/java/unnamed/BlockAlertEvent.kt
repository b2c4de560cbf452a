package unnamed

/** Onboarding is busy with a request: the screen shows its blocking loading alert. */
object BlockAlertEvent : AgeInfo
