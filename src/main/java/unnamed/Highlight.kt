package unnamed

/** The cell that the discover onboarding highlights. */
class Highlight
