/*
 * Loads the profile onboarding flags from the server, works out whether Deezer is open, and posts
 * that flag to DeezerApi.irlMusicEnabled. refreshOnboardingData awaits the onboarding request
 * before it resolves the Deezer flag, so the two run one after the other. getRemainingTasks turns
 * the flags into an ordered list of steps.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import pdb.app.common.ChatCompatibilityUtils
import pdb.app.repo.deezer.DeezerInfos
import pdb.app.repo.user.ProfileOnboardingData
import pdb.app.network.Result

suspend fun refreshOnboardingData(scope: CoroutineScope, refreshDeezerLink: Boolean): ProfileOnboardingData {
    val onboardingDeferred = scope.async(DispatcherHub.dispatcher()) {
        val response = AuthState.request<UserApi, Result<ProfileOnboardingData>> {
            getEditProfileOnboarding()
        }
        ErrorHandling.handleApiError(response.error)
        response.data!!
    }
    val onboardingData = onboardingDeferred.await()
    // The known flag is reused only when refreshDeezerLink is true and a value exists; otherwise
    // Deezer is queried, and a thrown error or a non-true open counts as closed.
    val deezerOpen = if (refreshDeezerLink && DeezerApi.irlMusicEnabled.value != null) {
        // Reuse the Deezer state that is already known
        DeezerApi.irlMusicEnabled.value == true
    } else {
        scope.async(DispatcherHub.dispatcher()) {
            runCatching { AuthState.request<DeezerApi, DeezerInfos> {
                deezerInfos()
            }.open }.getOrNull() == true
        }.await()
    }
    DeezerApi.irlMusicEnabled.postValue(deezerOpen)
    // needIRLTrack stays true only when the server asks for it and Deezer is open.
    return onboardingData.copy(needIRLTrack = onboardingData.needIRLTrack && deezerOpen)
}

/**
 * Whether the Bio, Song and IRL onboarding steps are all stored as done.
 */
fun isOnboardingDone(): Boolean {
    return MmkvStore.INSTANCE.getBoolean(ChatCompatibilityUtils.appendUserId("POBDBioDone")) &&
           MmkvStore.INSTANCE.getBoolean(ChatCompatibilityUtils.appendUserId("POBDSongDone")) &&
           MmkvStore.INSTANCE.getBoolean(ChatCompatibilityUtils.appendUserId("POBDIRLDone"))
}

fun ProfileOnboardingData.getRemainingTasks(): List<OnboardingStep> {
    return buildList {
        if (needIRLTrack) {
            add(OnboardingStep.Song)
        }
        if (needBio) {
            add(OnboardingStep.Bio)
        }
        if (needUploadIRL) {
            add(OnboardingStep.IRL)
        }
    }
}
