package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Debounces work. Only the most recent schedule call runs, and only after delayMillis with no
 * newer call.
 */
class DelayedTaskRunner(private val delayMillis: Long) {
  private val scope = CoroutineScope(Dispatchers.Main)
  private var job: Job? = null

  /**
   * This cancels the whole scope, not just the pending job. Any later schedule launches into a
   * cancelled scope, so its work never runs.
   */
  fun cancel() {
    scope.cancel()
  }

  // Cancels any pending work and runs the new one after the delay.
  fun schedule(work: () -> Unit) {
    // The pending job is dropped first, so a burst of calls runs only the last work.
    job?.cancel()
    job = scope.launch {
      delay(delayMillis)
      work()
    }
  }
}
