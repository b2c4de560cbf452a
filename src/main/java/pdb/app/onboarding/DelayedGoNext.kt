package pdb.app.onboarding

import kotlinx.coroutines.delay

// Calls onRequestGoNext after six seconds.
suspend fun delayedGoNext(onRequestGoNext: () -> Unit) {
    // Suspends without blocking; cancelling the calling coroutine before six seconds skips the
    // callback entirely.
    delay(6000L)
    onRequestGoNext()
}
