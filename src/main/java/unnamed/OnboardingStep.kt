package unnamed

/** A step of the profile onboarding: pick a song, write a bio, post an IRL story. */
enum class OnboardingStep { Song, Bio, IRL }
