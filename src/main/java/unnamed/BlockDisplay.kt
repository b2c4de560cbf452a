package unnamed

/** Why a story preview is covered: the user's IRL profile is off, or the user is not verified. */
enum class BlockDisplay {
    Off,
    NoVerified,
}
