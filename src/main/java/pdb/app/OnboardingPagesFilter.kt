/*
 * Forwards onboarding configs downstream only when their page list is non-empty, and drops empty
 * ones without notice.
 */
package pdb.app

import pdb.app.onboarding.api.OnboardingConfigs

import kotlinx.coroutines.flow.FlowCollector

class OnboardingPagesFilter(
    private val downstream: FlowCollector<OnboardingConfigs>
) : FlowCollector<OnboardingConfigs> {
    override suspend fun emit(value: OnboardingConfigs) {
        if (value.pages.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
