/*
 * Applies customizeExp to the view model's steps. When the last step is an MbtiStep,
 * experienceStep is patched first. If a step can be derived from customizeExp, it is stored and
 * inserted as the second step.
 */
package pdb.app.onboarding

import pdb.app.network.UserConfigs

class CustomizeExpApplier(
    private val model: OnboardingViewModel,
    private val customizeExp: String
) {
    suspend operator fun invoke(configs: UserConfigs) {
        if (model.steps.last() is MbtiStep) {
            model.experienceStep = model.experienceStep.copy(
                isSimple = !model.isSimpleOnboarding,
                customizeExp = customizeExp
            )
        }
        val newStep = model.getCustomizeExperienceFrom(customizeExp) ?: return

        model.experienceStep = newStep
        model.steps.add(1, newStep)
    }
}
