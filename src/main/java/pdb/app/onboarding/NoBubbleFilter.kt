package pdb.app.onboarding

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs
import unnamed.ExperienceStep

/**
 * Passes the configs on only while no experience step has been added to the steps.
 */
class NoBubbleFilter(
    private val downstream: FlowCollector<UserConfigs>,
    private val model: OnboardingViewModel
) : FlowCollector<UserConfigs> {
    override suspend fun emit(value: UserConfigs) {
        // Checked per emission, so emissions stop as soon as a step is added.
        if (model.steps.none { it is ExperienceStep }) {
            downstream.emit(value)
        }
    }
}
