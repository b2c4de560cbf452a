/*
 * Wraps a UserConfigs flow so that each collection goes through NoBubbleFilter. Configs are
 * emitted only while the model's steps contain no ExperienceStep.
 */
package pdb.app.onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs

class NoBubbleFlow(
    private val flow: Flow<UserConfigs>,
    private val model: OnboardingViewModel
) : Flow<UserConfigs> {
    override suspend fun collect(collector: FlowCollector<UserConfigs>) {
        flow.collect(NoBubbleFilter(collector, model))
    }
}
