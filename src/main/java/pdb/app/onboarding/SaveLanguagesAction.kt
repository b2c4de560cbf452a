/*
 * Stores newly picked languages in the view model's experience step and, while the page shows an
 * experience step, pushes that updated step into the UI state.
 */
package pdb.app.onboarding

import kotlinx.coroutines.flow.update
import pdb.app.network.bean.SelectedLanguages
import unnamed.ExperienceStep
import unnamed.ExperienceType

class SaveLanguagesAction(
    private val model: OnboardingViewModel
) {
    suspend operator fun invoke(languages: SelectedLanguages) {
        // The step is saved even when another page is showing, so the picked languages are kept on
        // the view model regardless.
        model.experienceStep = model.experienceStep.copy(languages = languages)
        if (model.uiState.value.pageState is ExperienceStep) {
            model.uiState.update {
                it.copy(
                    pageState = model.experienceStep,
                    nextAction = it.nextAction.copy(
                        // On the language step the button depends only on whether languages were picked
                        isEnable = if (model.experienceStep.type == ExperienceType.PickLanguages) !languages.isNotSet() else it.nextAction.isEnable
                    )
                )
            }
        }
    }
}
