package unnamed

import pdb.app.repo.Personality

/**
 * The onboarding check-in card: the welcome title, the user's avatar, name and personality type,
 * and the check-in step; each field keeps its previous value so the card rebinds only what changed.
 */
data class CheckInUIState(
    val title: String? = null,
    val coverModel: UIState<String?> = UIState.initial(),
    val username: UIState<String?> = UIState.initial(),
    val mbti: UIState<Personality?> = UIState.initial(),
    val checkInState: UIState<CheckInStep?> = UIState.initial(),
)
