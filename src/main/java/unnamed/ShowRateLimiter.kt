/*
 * Decides whether an ad may be shown now, combining global AdSessionManager state with throttling
 * per instance. Callers ask tryShow, then report each actual display through setVisible(true).
 * That call restarts the session init clock and raises the display count that the window check
 * reads.
 */
package unnamed

import android.os.SystemClock
import kotlin.time.Duration.Companion.minutes
import unnamed.Logger as AppLog

/**
 * 控制策略：
 *
 * (1) 显示间隔 > minIntervalMillis
 * (2) 窗口期内显示次数 <= maxDisplayCount
 * (3) 距 AdSessionManager.initTime 超过 1 分钟，否则无法显示
 */
class ShowRateLimiter (
        private val minIntervalMillis: Long = 1.minutes.inWholeMilliseconds,
        private val maxDisplayCount: Int = 1,
        private val windowMinutes: Int = 5
) {
    private var lastCheckTime = 0L
    private var lastDisplayTime = 0L
    private var displayCount = 0
    private var enabled = false
    private var visible = false

    companion object {
        private fun describeDisplayCount(at: Int, limiter: ShowRateLimiter): String {
            return "displayCount $at -> ${limiter.displayCount}"
        }
    }

    private val windowMillis = windowMinutes.minutes.inWholeMilliseconds

    fun tryShow(force: Boolean = false): Boolean {
        if (!AdSessionManager.isEnabled() || !enabled) return false
        if (minIntervalMillis < 0) return false
        if (visible) return false
        if (!AdSessionManager.initializing.get()) return false
        if (!force) {
            val timeSinceLastCheck = SystemClock.uptimeMillis() - lastCheckTime
            if (timeSinceLastCheck <= minIntervalMillis) return false
        }
        // The check time is stamped before the remaining checks, so even a denied attempt restarts
        // the interval. canShowNow then gets force=true so the interval is not checked twice.
        lastCheckTime = SystemClock.uptimeMillis()
        return canShowNow(true)
    }

    private fun canShowNow(force: Boolean): Boolean {
        if (!force) {
            val timeSinceLastCheck = SystemClock.uptimeMillis() - lastCheckTime
            if (timeSinceLastCheck <= minIntervalMillis)
                return false
        }

        // With the defaults, a show at time t leaves displayCount at 1, so this blocks until t
        // plus 5 minutes.
        if (displayCount >= maxDisplayCount && SystemClock.uptimeMillis() - lastDisplayTime <= windowMillis)
            return false

        if (SystemClock.uptimeMillis() - AdSessionManager.initTime <= 60_000)
            return false

        return true
    }

    fun updateDisplayCount(count: Int) {
        // A count above the maximum restarts the window at one display stamped now. For example,
        // with max 1 a second show sets the count back to 1 and moves lastDisplayTime forward.
        if (count > maxDisplayCount) {
            displayCount = 1
            lastDisplayTime = SystemClock.uptimeMillis()
        } else {
            displayCount = count
        }
        if (lastDisplayTime == 0L) lastDisplayTime = SystemClock.uptimeMillis()
        AppLog.i("PDBAD") { describeDisplayCount(count, this) }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setVisible(visible0: Boolean) {
        this.visible = visible0
        if (visible0) {
            AdSessionManager.setInitTime(SystemClock.uptimeMillis())
            updateDisplayCount(displayCount + 1)
        }
    }
}
