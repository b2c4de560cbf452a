package unnamed

/** The server turned the onboarding bubble down (it breaks the community rules). */
object SendBubbleFailed : AgeInfo
