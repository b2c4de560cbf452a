package unnamed

/** The onboarding bubble is shorter than asked for; the user may send it anyway or write more. */
object HappyBubbleTooShort : AgeInfo
