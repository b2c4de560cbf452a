package unnamed

/** Where the onboarding check-in stands: a planet (personality type) is still to pick, or it is ready. */
enum class CheckInStep {
    Plant,
    Ready,
}
