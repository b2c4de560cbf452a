package unnamed

/**
 * A screen that reacts to screenshots taken while it is shown: BaseActivity hands each detected
 * screenshot to onScreenshot unless shouldIgnoreScreenshot says otherwise.
 */
interface ScreenshotObserver {
    fun onScreenshot(path: String) {}

    fun shouldIgnoreScreenshot(): Boolean = false
}
