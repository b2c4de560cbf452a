package unnamed

/** Posted on the EventBus when the user [userId] has finished onboarding. */
data class OnboardingCompletedEvent(val userId: String)
