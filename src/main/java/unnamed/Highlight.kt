package unnamed

/** The cell that the discover onboarding highlights: an entrance card or the greeting's personality link. */
sealed class Highlight
