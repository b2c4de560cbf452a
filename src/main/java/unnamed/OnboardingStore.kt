package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import pdb.app.repo.auth.OnBoarding

/**
 * The session's gate for the onboarding screens (one per session, UserContext.get): open until
 * onboarding screens are up.
 */
class OnboardingStore {
    val open = MutableStateFlow(true)
}

/**
 * Whether onboarding may be started now: the gate is open and no onboarding is showing (with
 * [start] false, never).
 */
fun observeOnboarding(store: OnboardingStore, start: Boolean): Flow<Boolean> =
    store.open.map { it && start && !OnBoarding.isUserOnboardingShowing() }
