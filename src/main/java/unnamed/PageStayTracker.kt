package unnamed

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Measures how long a page stays on screen: from start (or each resume) to each pause, reported
 * as "pageStay" with the page name and the milliseconds shown.
 */
class PageStayTracker(private val lifecycle: Lifecycle, private val page: String = "discover") {
    private var shownAt = 0L

    fun start() {
        shownAt = SystemClock.elapsedRealtime()
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> if (shownAt == 0L) shownAt = SystemClock.elapsedRealtime()
                Lifecycle.Event.ON_PAUSE -> report()
                else -> Unit
            }
        })
    }

    private fun report() {
        if (shownAt == 0L) return
        val stay = SystemClock.elapsedRealtime() - shownAt
        shownAt = 0L
        trackEvent("pageStay") {
            putString("page", page)
            putLong("duration", stay)
        }
    }
}
