/*
 * Drives a multi-step profile onboarding screen (bio, song, IRL story) by keeping one
 * OnboardingScreenState in LiveData and replacing it with copies on each change. loadOnboarding
 * must run first, because until it sets the state every other update copies null and does nothing.
 * submitStep routes the current step to saveBio, saveTrack or a plain advance. The save paths call
 * goToNextStep after their request, which records per-user completion flags and analytics before
 * moving the index or marking the flow done. Song choices arrive from a music picker's state flow
 * through collectFlow and setTrack.
 */
package pdb.app.user.profile.onboarding

import unnamed.launch
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.common.appendUserId
import pdb.app.repo.deezer.DeezerTrack
import pdb.app.repo.irl.IRLTrack
import pdb.app.repo.user.ProfileOnboardingData
import pdb.app.repo.user.UpdateBioBody
import kotlinx.coroutines.flow.StateFlow
import pdb.app.fundation.music.DeezerMusicPickerViewModel
import unnamed.AuthState
import unnamed.EventBus
import unnamed.IrlApi
import unnamed.IrlFeedViewModel
import unnamed.LoadState
import unnamed.OnboardingScreenState
import unnamed.OnboardingStep
import unnamed.MmkvStore.INSTANCE as PreferenceStore
import unnamed.StoryItem
import unnamed.TrackSelectedEvent
import unnamed.UserApi
import unnamed.throwIfError
import unnamed.getRemainingTasks
import unnamed.reportError
import unnamed.trackEvent

class ProfileOnboardingViewModel: UserViewModel() {
    /**
     * Null until loadOnboarding runs; writers use ?.copy, so their updates are skipped while it is
     * null.
     */
    val state = MutableLiveData<OnboardingScreenState?>(null)

    /**
     * The throwable is ignored, and the loading state goes back to NONE after both success and
     * failure.
     */
    private fun clearLoading(e: Throwable?) {
        state.value = state.value?.copy(loadState = LoadState.NONE)
    }

    fun collectFlow(flow: StateFlow<DeezerMusicPickerViewModel.UiState>) {
        launch {
            flow.collectLatest {
                // Search results are shown only while a search is active, otherwise the default songs
                val tracks = if (it.searchState.value != LoadState.NONE) it.searchMusicList.value else null
                val servedSongs = it.musics.value
                // Falls back from search results to served songs to an empty list, so songs is
                // never null; for example, searchState NONE with musics null gives emptyList().
                val songs = tracks ?: servedSongs ?: emptyList()
                state.value = state.value?.copy(
                    songState = it.searchState.value ?: LoadState.NONE,
                    songs = songs
                )
            }
        }
    }

    fun setTrack(track: DeezerTrack) {
        // Selecting a track both enables and reveals the next action, so a Song step becomes
        // submittable.
        state.value = state.value?.copy(
            selectedTrack = track,
            nextActionEnable = true,
            showNextAction = true
        )
    }

    fun resetState() {
        state.value = state.value?.copy(
            selectedTrack = null,
            nextActionEnable = false,
            showNextAction = false,
        )
    }

    fun submitStep() {
        // Bio and Song save their input before advancing; IRL and a null step advance directly as
        // a confirmed step.
        when (state.value?.currentStep) {
            OnboardingStep.Bio -> {
                saveBio()
            }
            OnboardingStep.Song -> {
                saveTrack()
            }
            else -> {
                goToNextStep(byConfirm = true)
            }
        }
    }

    fun saveBio() {
        state.value ?: return
        val bio = state.value?.bioInput
        // Null or empty input stops here without touching the loading state.
        if (bio == null || bio.isEmpty()) {
            return
        }
        state.value = state.value?.copy(loadState = LoadState.LOADING)
        launch {
            AuthState.request(UserApi::class.java) {
                it.updateBio(userContext.userId, UpdateBioBody(bio))
                userContext.updateUserInfo { old -> old.copy(bio = bio) }
            }
            // Only reached after the request block returns, so the step advances after the bio is
            // sent and the local user info is updated.
            goToNextStep(byConfirm = true)
        }.invokeOnCompletion {
            // Loading indicator is cleared whether the request succeeded or not
            clearLoading(it)
        }
    }

    fun saveTrack() {
        // Nothing happens unless the selected track is a DeezerTrack.
        val track = state.value?.selectedTrack as? DeezerTrack ?: return
        launch { 
            state.value = state.value?.copy(loadState = LoadState.LOADING)
            try {
                val res = AuthState.request(IrlApi::class.java) {
                    it.updateIrlTrack(userContext.userId, IRLTrack(track))
                }
                // Turns an error carried in the response into an exception, so the catch below
                // sets ERROR and reports it instead of advancing.
                throwIfError(res.error)
                state.value = state.value?.copy(loadState = LoadState.SUCCESS)
                goToNextStep(byConfirm = true)
                // After advancing, the chosen track is pushed to the IRL feed view model and
                // broadcast on the EventBus.
                UserContext
                    .current()
                    .getViewModel(IrlFeedViewModel::class.java)
                    .setTrack(IRLTrack(track))
                EventBus.post(TrackSelectedEvent(track))
            } catch (e: Throwable) {
                state.value = state.value?.copy(loadState = LoadState.ERROR)
                reportError(e)
            }
        }
    }

    fun loadOnboarding(onboardingData: ProfileOnboardingData) {
        // Replaces any earlier state wholesale. The showNextAction argument is evaluated before
        // the assignment, so on a first load a Song step reads a null state and gives false.
        state.value = OnboardingScreenState(
            onboardingData = onboardingData,
            showNextAction = isStepReady(onboardingData.getRemainingTasks().firstOrNull())
        )
        launch {
            // A StoryItem event submits the current step as if the user confirmed it.
            EventBus.subscribe {
                when (it) {
                    is StoryItem -> {
                        submitStep()
                    }
                }
            }
        }
    }

    fun setBio(bio: String) {
        // Enablement uses the trimmed text while the raw text is stored, so an input of only
        // spaces disables the action.
        state.value = state.value?.copy(
            nextActionEnable = bio.trim().isNotEmpty(),
            bioInput = bio
        )
    }

    fun isStepReady(step: OnboardingStep?): Boolean {
        // Covers every step plus null: Bio is always ready, Song only with a selected track, and
        // IRL never.
        return when (step) {
            OnboardingStep.Bio -> true
            OnboardingStep.Song -> state.value?.selectedTrack != null
            OnboardingStep.IRL -> false
            null -> false
        }
    }

    fun goToNextStep(byConfirm: Boolean = false): Boolean {
        // This local copy shadows the LiveData field, so writes below go through this.state.
        // Returns true when there is no state or the flow has ended, and false after moving to
        // another step.
        val state = state.value ?: return true
        val oldStep = state.currentStep
        // Confirmed steps store a per-user done flag and send a "Next" event; skipped steps only
        // send a "Skip" event.
        if (byConfirm) {
            when (oldStep) {
                OnboardingStep.Bio -> {
                    PreferenceStore.putBoolean(
                        appendUserId("POBDBioDone"),
                        true
                    )
                    trackEvent("finishProfileBioNext")
                }
                OnboardingStep.IRL -> {
                    PreferenceStore.putBoolean(
                        appendUserId("POBDIRLDone"),
                        true
                    )
                    trackEvent("finishProfileStoryNext")
                }
                OnboardingStep.Song -> {
                    PreferenceStore.putBoolean(
                        appendUserId("POBDSongDone"),
                        true
                    )
                    trackEvent("finishProfileSongNext")
                }
                null -> {}
            }
        } else {
            when (oldStep) {
                OnboardingStep.Bio -> {
                    trackEvent("finishProfileBioSkip")
                }
                OnboardingStep.IRL -> {
                    trackEvent("finishProfileStorySkip")
                }
                OnboardingStep.Song -> {
                    trackEvent("finishProfileSongSkip")
                }
                null -> {}
            }
        }
        val newStepIndex = state.currentStepIndex + 1
        // With three steps and index 2, the new index 3 reaches the size, so done is set instead
        // of advancing.
        if (newStepIndex >= state.steps.size) {
            this.state.value = this.state.value?.copy(done = true)
            return true
        }
        val newStep = state.steps.getOrNull(newStepIndex)
        // nextActionEnable is carried over unchanged; only showNextAction is recomputed for the
        // new step.
        this.state.value = this.state.value?.copy(
            currentStepIndex = newStepIndex,

            showNextAction = isStepReady(newStep)
        )
        return false
    }
}
