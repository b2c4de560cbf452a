/*
 * Runs the profile onboarding flow as a Compose screen. Once the user is ready, it checks the
 * launching intent, loads the onboarding data into the profile view model, and closes if the scene
 * extra, the data or the step list is missing. The music picker's state is fed into the profile
 * view model, and both view models drive OnboardingScreen. The screen's step callback advances the
 * flow. Its photo callback opens the media picker, and the picked item goes to the story editor.
 */
package pdb.app.user.profile.onboarding

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import github.leavesczy.matisse.MatisseContract
import github.leavesczy.matisse.MediaResource
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.ToastPresenter
import pdb.app.common.BaseUserActivity
import pdb.app.fundation.music.DeezerMusicPickerViewModel
import pdb.app.repo.user.ProfileOnboardingData
import pdb.app.wording.R
import unnamed.AnalyticsTracker
import unnamed.OnboardingStep
import unnamed.ThemeLocals
import unnamed.OnboardingScreen
import unnamed.applySystemBarStyle
import unnamed.buildMatisse

class ProfileOnboardingActivity : BaseUserActivity() {

    private val profileViewModel by viewModels<ProfileOnboardingViewModel>()

    private val musicPickerViewModel by viewModels<DeezerMusicPickerViewModel>()

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started; every returned list goes to onMediaPicked.
     */
    private val mediaPickerLauncher = registerForActivityResult(MatisseContract()) {
        onMediaPicked(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applySystemBarStyle()
    }

    override fun onUserReady(savedInstanceState: Bundle?) {
        // Only the presence of the scene extra is checked; its value is not used here.
        if (intent.getStringExtra("scene") == null) {
            finish()
            return
        }
        val data = intent.getParcelableExtra<ProfileOnboardingData>("codee")
        if (data == null) {
            finish()
            return
        }
        profileViewModel.loadOnboarding(data)
        // Read right after loadOnboarding, so the steps must already be in the state at this
        // point; a null or empty list finishes the activity.
        val steps = profileViewModel.state.value?.steps
        if (steps.isNullOrEmpty()) {
            finish()
            return
        }
        musicPickerViewModel.loadContent(false)
        profileViewModel.collectFlow(musicPickerViewModel.uiState)

        setContent {
            // Nothing is composed until the state LiveData holds a value.
            val uiState = profileViewModel.state.observeAsState().value ?: return@setContent
            // Keyed on done, so the toast and finish run when done changes to true rather than on
            // every recomposition.
            LaunchedEffect(uiState.done) {
                if (uiState.done) {
                    ToastPresenter.showSuccessRes(AppToast, R.string.common_done)
                    finish()
                }
            }
            ThemeLocals.Provide {
                OnboardingScreen(
                    state = uiState,
                    viewModel = profileViewModel,
                    musicViewModel = musicPickerViewModel,
                    onStep = ::finishIfDone,
                    onIrl = ::openMediaPicker,
                )
            }
        }
    }

    // Back navigation is disabled during onboarding.
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = Unit

    private fun onMediaPicked(list: List<MediaResource>) {
        if (list.isNotEmpty()) {
            AnalyticsTracker.track("profileOBDAddPhoto")
            // Only the first picked item is used, and the editor is opened in onboarding mode.
            Router.toStoryEditor(list.first().uri, null, isForOnboarding = true)
        }
    }

    /**
     * The step argument is unused; finishing depends only on what goToNextStep returns.
     */
    private fun finishIfDone(step: OnboardingStep) {
        if (profileViewModel.goToNextStep()) {
            finish()
        }
    }

    private fun openMediaPicker() {
        mediaPickerLauncher.launch(buildMatisse(1))
    }
}
