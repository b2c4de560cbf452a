package pdb.app.search.discover

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import unnamed.MmkvStore.INSTANCE as MmkvStore

// Shows the onboarding card for the first tag after a short delay; with no card, onboarding is marked as done.
class OnboardingDelayTask(private val fragment: HomeDiscoverFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1500)
        // Throws NoSuchElementException if the tag list is empty; a tag with no card stores null.
        HomeDiscoverFragment.getDiscoverStateOf(fragment).value = HomeDiscoverFragment.getCardMapOf(fragment)[HomeDiscoverFragment.getTagListOf(fragment).first()]
        // A null state means there is no card to show, so onboarding is recorded as finished.
        if (HomeDiscoverFragment.getDiscoverStateOf(fragment).value == null) {
            MmkvStore.putBoolean("discoverOnboardingDone", true)
        }
    }
}
