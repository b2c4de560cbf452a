/*
 * Applies each UiState from the profile settings view model to the fragment's views and its state
 * holder. Changes to work and institution copy their display text into that holder. The IRL
 * section is shown or hidden from the IRL load state, the music flag and the current track. Each
 * of these fields goes through consumeIfChanged or runIfChanged, while the preview eye is
 * recomputed on every call. Both IRL helpers also write showIRLMusicFalse back into the holder, so
 * the later of the two to run in a pass decides that flag.
 */
package pdb.app.user.setting

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import pdb.app.repo.irl.IRLTrack
import pdb.app.repo.irl.formatTrackTitle
import pdb.app.repo.user.InstitutionData
import pdb.app.repo.user.WorkBody
import pdb.app.wording.R
import unnamed.DeezerApi
import unnamed.LoadState
import unnamed.StoryCard
import unnamed.consumeIfChanged
import unnamed.orElse
import unnamed.runIfChanged

class StateCollector(private val fragment: UserProfileSettingFragment) {

    operator fun invoke(state: UserProfileSettingViewModel.UiState) {
        consumeIfChanged(state.works) { applyWorkDisplay(fragment, it) }
        consumeIfChanged(state.institution) { applyInstitutionDisplay(fragment, it) }

        fragment.bindingOf().apply {
            // When stories is null or empty, firstOrNull gives null, which is not a StoryCard, so
            // the eye stays hidden.
            ivPreviewEye.isVisible =
                state.stories?.firstOrNull() is StoryCard &&
                        state.irlState.data == LoadState.SUCCESS

            // This reads the value just assigned above, so the label always matches the eye icon;
            // the line must stay after that assignment.
            tvIRLPreview.isVisible = ivPreviewEye.isVisible

            runIfChanged(state.irlTrack) { bindIrlTrack(fragment, it) }
            consumeIfChanged(state.irlState) {
                updateIrlVisibility(fragment, state, it)
            }
            consumeIfChanged(state.enableMusic) { isEnabledMusic ->
                updateIrlMusicAction(state, fragment, isEnabledMusic)
            }
        }
    }

    private fun updateIrlVisibility(
        fragment: UserProfileSettingFragment,
        state: UserProfileSettingViewModel.UiState,
        isIRLSuccess: LoadState
    ) {
        val binding = fragment.bindingOf()

        binding.bgIRL.isVisible = isIRLSuccess == LoadState.SUCCESS
        binding.rvStories.isVisible = binding.bgIRL.isVisible
        // Unlike updateIrlMusicAction, this pass does not check DeezerApi.irlMusicEnabled, and a
        // null enableMusic.data hides the row.
        binding.irlMusicAction.isVisible = isIRLSuccess == LoadState.SUCCESS && state.enableMusic.data == true

        // The flag is true only when the music row is shown and no track is set, so it must be
        // computed after the row's visibility is assigned.
        fragment.stateOf().let { data ->
            data.value = data.value?.copy(showIRLMusicFalse = binding.irlMusicAction.isVisible && state.irlTrack.data == null)
        }
    }

    private fun updateIrlMusicAction(
        state: UserProfileSettingViewModel.UiState,
        fragment: UserProfileSettingFragment,
        isEnabledMusic: Boolean
    ) {
        // This is true only when the IRL load succeeded and DeezerApi.irlMusicEnabled is exactly
        // true; a null value counts as off.
        val curState = state.irlState.data == LoadState.SUCCESS
                && DeezerApi.irlMusicEnabled.value == true

        fragment.bindingOf().irlMusicAction.isVisible = isEnabledMusic && curState
        // Here the flag needs the row to be shown and no track set, the same as the visibility
        // pass.
        fragment.stateOf().let { data ->
            data.value = data.value?.copy(
                showIRLMusicFalse = isEnabledMusic
                        && curState
                        && state.irlTrack.data == null
            )
        }
    }

    private fun applyWorkDisplay(
        fragment: UserProfileSettingFragment,
        body: WorkBody
    ) {
        // A null display leaves profession unchanged; when the holder's value is null, copy is
        // skipped and null is written back.
        body.display?.let { display ->
            fragment.stateOf().let { data ->
                data.value = data.value?.copy(
                    profession = display
                )
            }
        }
    }

    private fun applyInstitutionDisplay(
        fragment: UserProfileSettingFragment,
        institution: InstitutionData
    ) {
        // This works the same way as the work case, but fills education.
        institution.display?.let { display ->
            fragment.stateOf().let { data ->
                data.value = data.value?.copy(
                    education = display
                )
            }
        }
    }

    private fun bindIrlTrack(
        fragment: UserProfileSettingFragment,
        track: IRLTrack?
    ) {
        // A null track shows the not-added label and passes false as the second argument;
        // otherwise it passes the formatted title and true.
        fragment.bindingOf().irlMusicAction.setValueText(
            track?.formatTrackTitle().orElse { fragment.notAddedLabel() },
            track != null
        )
    }

    private fun Fragment.notAddedLabel(): String {
        return getString(R.string.common_not_added)
    }
}
