/*
 * Collects OnboardingConfigs and calls the view model's goBackFrom whenever a config arrives with
 * no pages. Configs that have pages are ignored.
 */
package pdb.app.onboarding

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.onboarding.api.OnboardingConfigs

class EmptyPagesCollector(private val model: OnboardingViewModel) : FlowCollector<OnboardingConfigs> {
    private suspend fun onConfigsUpdated(configs: OnboardingConfigs) {
        if (configs.pages.isEmpty()) {
            model.goBackFrom()
        }
    }

    override suspend fun emit(value: OnboardingConfigs) = onConfigsUpdated(value)
}
