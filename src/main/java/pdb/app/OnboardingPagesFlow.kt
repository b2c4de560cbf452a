/*
 * Wraps an OnboardingConfigs flow so that its collectors only see configs that have pages,
 * filtering through OnboardingPagesFilter.
 */
package pdb.app

import pdb.app.onboarding.api.OnboardingConfigs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun Flow<OnboardingConfigs>.withNonEmptyPages(): Flow<OnboardingConfigs> {
    val upstream = this

    return object : Flow<OnboardingConfigs> {
        override suspend fun collect(collector: FlowCollector<pdb.app.onboarding.api.OnboardingConfigs>) {
            // Every collect starts a new upstream collection with its own filter.
            upstream.collect(OnboardingPagesFilter(collector))
        }
    }
}
