package unnamed

import pdb.app.repo.deezer.DeezerTrack
import pdb.app.repo.user.ProfileOnboardingData

/**
 * The profile onboarding's screen: the steps the user has left (from [onboardingData]), the one
 * shown, the next button, the bio typed, the song picked among those listed, and loading.
 */
data class OnboardingScreenState(
    val onboardingData: ProfileOnboardingData,
    val steps: List<OnboardingStep> = onboardingData.getRemainingTasks(),
    val currentStepIndex: Int = 0,
    val showNextAction: Boolean = false,
    val nextActionEnable: Boolean = false,
    val bioInput: String? = null,
    val selectedTrack: DeezerTrack? = null,
    val songs: List<DeezerTrack> = emptyList(),
    val songState: LoadState = LoadState.NONE,
    val loadState: LoadState = LoadState.NONE,
    val done: Boolean = false,
) {
    val currentStep: OnboardingStep? get() = steps.getOrNull(currentStepIndex)
}
