/*
 * Forwards UserConfigs downstream only when abTests holds a non-null
 * onboardingAppExperienceCustomize entry. Values without that entry, or with a null abTests, are
 * dropped.
 */
package pdb.app.onboarding

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs

class CustomizeExpFilter(private val downstream: FlowCollector<UserConfigs>) : FlowCollector<UserConfigs> {
    override suspend fun emit(value: UserConfigs) {
        if (value.abTests?.get("onboardingAppExperienceCustomize") != null) {
            downstream.emit(value)
        }
    }
}
