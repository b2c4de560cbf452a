package unnamed

import pdb.app.repo.profile.ProfileCard

/** Whether a profile card's personality type is shown blurred (behind the reveal action). */
object BlurChecker {
    fun isBlurred(card: ProfileCard): Boolean = card.isPersonalityTypeBlurred() == true
}
