/*
 * Runs an onboarding check-in flow. It merges the signed-in user's profile and a cropped cover
 * image into one check-in state, records birth year and gender through the user API, and tracks
 * which onboarding items are still pending. bindLifecycle starts the profile stream and loads
 * personality configs. submitBirth and submitGender report progress through uiStateFlow as
 * LOADING, then SUCCESS or ERROR. The step property, the onboarding flow and the profile state are
 * shared: setting step rewrites the profile state's check-in field, and a successful submit or a
 * planet selection clears one onboarding flag.
 */
package pdb.app.onboarding

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.launch
import androidx.lifecycle.lifecycleScope
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.personality.api.Planet
import pdb.app.repo.Personality
import pdb.app.repo.auth.UserOnboarding
import pdb.app.repo.user.BirthYear
import pdb.app.repo.user.GenderBody
import pdb.app.user.setting.UserProfileSettingViewModel
import pdb.app.wording.R
import unnamed.AnalysisRepository
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AppScope
import unnamed.CheckInStep
import unnamed.LoadState
import unnamed.LoadState as LoadStatus
import unnamed.CheckInUIState
import unnamed.UIState
import unnamed.UserApi
import unnamed.handleError
import unnamed.hasErrorCode
import unnamed.initial
import unnamed.logError
import unnamed.track
import unnamed.withValue

class PlanetCheckInViewModel : UserViewModel() {

    /**
     * Carries the load status that submitBirth and submitGender move through. It starts from
     * UIState.initial().
     */
    data class UiState(
        val loadState: UIState<LoadState> = UIState.initial()
    )

    /**
     * Written both by the combine collector in bindLifecycle and by the step setter, so whichever
     * writes last wins.
     */
    private val profileState = MutableStateFlow(CheckInUIState())
    val profileStateFlow: StateFlow<CheckInUIState> = profileState

    /**
     * Null until setOnboarding or a submit sets it. Each submit copies from a fixed default
     * UserOnboarding when it is null.
     */
    private val onboardingState = MutableStateFlow<UserOnboarding?>(null)

    val onboardingFlow: StateFlow<UserOnboarding?> = onboardingState

    /**
     * The setter pushes the new step into profileState, so observers see it without waiting for
     * the next profile or crop emission.
     */
    var step: CheckInStep = CheckInStep.Plant
        set(value) {
            field = value
            profileState.value = profileState.value.copy(
                checkInState = UIState(value)
            )
        }

    fun setOnboarding(onBoarding: UserOnboarding) {
        onboardingState.value = onBoarding
    }

    fun bindLifecycle(lifecycleOwner: LifecycleOwner, editCoverModel: UserProfileSettingViewModel) {
        launch { UserContext.refresh() }
        // The block runs only while the owner is at least STARTED. combine emits once both flows
        // have emitted, then again whenever either one changes.
        lifecycleOwner.lifecycleScope.launchWhenStarted {
            combine(
                userContext.userInfoFlow,
                editCoverModel.cropFlow
            ) { info, crop ->
                val personality = info?.personalities?.firstOrNull { it.system.equals("Four Letter", true) }
                // Only moves forward from Plant; a user who already has a "Four Letter"
                // personality skips planet selection. This filter ignores case, like the one
                // for userPersonality below.
                if (personality != null && step == CheckInStep.Plant) {
                    step = CheckInStep.Ready
                }
                // Built after step may have advanced, so the emitted state already carries Ready
                // in that case. A crop URI takes precedence over the profile picture URL.
                CheckInUIState(
                    title = info?.username,
                    coverModel = UIState(crop?.uri?.toString() ?: info?.image?.picURL),
                    username = UIState(info?.username),
                    mbti = UIState(info?.personalities?.firstOrNull { p -> p.system.equals("Four Letter", true) }),
                    checkInState = UIState(step)
                )
            }.distinctUntilChanged().collectLatest {
                profileState.value = it
            }
        }
        launch {
            // Flattens every returned config's personalities into one list. An error is logged,
            // the flow completes, and personalities keeps its previous value.
            AnalysisRepository.flowSystemConfigs().catch { logError(it) }
                .collect { data -> personalities = data.result?.flatMap { it.config.personalities } }
        }
    }

    fun submitBirth(birth: String) {
        launch {
            track("submitBirth") { putString("birth", birth) }
            // LOADING is set before validation, so a non-numeric or out-of-range year still ends
            // in ERROR through onFailure.
            updateUiState { it.copy(loadState = it.loadState.withValue(LoadStatus.LOADING)) }
            runCatching {
                // A non-numeric string throws NumberFormatException here, which goes straight to
                // onFailure with no toast.
                val birthYearNumber = birth.toInt()
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                // Rejects years in the future and ages of 100 or more
                val isValid = birthYearNumber <= currentYear && currentYear - birthYearNumber < 100
                if (!isValid) {
                    val message = AppContext.get().getString(R.string.onboarding_birth_invalid_error)
                    AppToast.show(message)
                    throw IllegalArgumentException(message)
                }
                val result = ApiClientProvider.retrofit().create(UserApi::class.java)
                    .updateBirthYear(userContext.userId, BirthYear(birthYearNumber))
                // Whether onSuccess or onFailure follows these branches depends on what
                // handleError does with the error.
                if (result.error.hasErrorCode()) {
                    val code = result.error.code
                    // Logs the user out and routes to login. The limit toast is launched on
                    // AppScope with a 250 ms delay rather than on this view model's scope.
                    if (code == "E403128") {
                        UserContext.logout()
                        AppScope.launch {
                            delay(250L)
                            AppToast.show(AppContext.get().getString(R.string.onboarding_birth_limit_error))
                        }
                        Router.toLogin()
                        result.error.handleError()
                    } else if (code == "E403112") {
                        // This code is treated like a completed birth step: the flag is cleared
                        // and SUCCESS is set before handleError runs.
                        onboardingState.value = (onboardingState.value ?: UserOnboarding(false, true, true, true)).copy(needBirthYearRecording = false)
                        userContext.updateUserInfo { it.copy(onBoarding = onboardingState.value) }
                        updateUiState { it.copy(loadState = it.loadState.withValue(LoadStatus.SUCCESS)) }
                        result.error.handleError()
                    } else {
                        result.error.handleError()
                    }

                }
            }.onFailure {
                updateUiState { it.copy(loadState = it.loadState.withValue(LoadStatus.ERROR)) }
            }.onSuccess {
                track("inputBirthDone")
                // Clears only the birth-year flag on the current onboarding value and copies the
                // result into the user info.
                onboardingState.value = (onboardingState.value ?: UserOnboarding(false, true, true, true)).copy(needBirthYearRecording = false)
                userContext.updateUserInfo { it.copy(onBoarding = onboardingState.value) }
                updateUiState { it.copy(loadState = it.loadState.withValue(LoadStatus.SUCCESS)) }
            }
        }
    }

    fun submitGender(gender: String) {
        // Tracked before the coroutine starts, unlike submitBirth, which tracks inside it.
        track("setGenderClick") { putString("gender", gender) }
        launch {
            updateUiState { it.copy(loadState = it.loadState.withValue(LoadStatus.LOADING)) }
            runCatching {
                val result = ApiClientProvider.retrofit().create(UserApi::class.java)
                    .updateGender(userContext.userId, GenderBody(gender))
                result.error.handleError()
                onboardingState.value = (onboardingState.value ?: UserOnboarding(false, false, true, true)).copy(needGenderRecording = false)
                // Keeps the existing genderStatus when the response carries no data.
                userContext.updateUserInfo { it.copy(genderStatus = result.data?.genderStatus ?: it.genderStatus, onBoarding = onboardingState.value) }
                updateUiState { it.copy(loadState = it.loadState.withValue(LoadStatus.SUCCESS)) }
            }.onFailure {
                updateUiState { it.copy(loadState = it.loadState.withValue(LoadStatus.ERROR)) }
            }
        }
    }

    fun selectPlanet(plant: Planet) {
        track("setPlanetClick") { putString("planet", plant.personality) }
        // Selection is local only: no request is sent, and only the MBTI flag is cleared.
        step = CheckInStep.Ready
        onboardingState.value = (onboardingState.value ?: UserOnboarding(false, false, false, true)).copy(needMBTIRecording = false)
    }


    /**
     * Filled by the config collector in bindLifecycle and stays null until that flow emits.
     */
    private var personalities: List<Personality>? = null

    private val uiState = MutableStateFlow(UiState())

    val uiStateFlow: StateFlow<UiState> = uiState

    /**
     * Applies the transform to the current value and replaces it.
     */
    private fun updateUiState(update: (UiState) -> UiState) {
        uiState.value = update(uiState.value)
    }


}
