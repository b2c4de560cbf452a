package unnamed

/** Onboarding is over: the screen closes and the user goes on to the app. */
object OnboardingCompleted : AgeInfo
