package unnamed

import pdb.app.repo.profile.ProfileCard

/**
 * A reveal that [ProfileRevealController] publishes: the profile just unlocked, or, with
 * [revealAll] set and no profile, every blurred profile (the user has just turned pro).
 */
data class ProfileRevealState(val profile: ProfileCard?, val revealAll: Boolean = false)
