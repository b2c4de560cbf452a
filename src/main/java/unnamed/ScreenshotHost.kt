package unnamed

/** Watches for screenshots while its screen is started, and tells its listener. */
interface ScreenshotHost {
    fun onStart()

    fun onStop()

    fun onPause()

    fun onResume()

    fun setScreenShotListener(listener: ScreenshotDetector.ScreenshotListener?)
}

/** A host that never watches: for screens that don't detect screenshots. */
object NoOpScreenshotHost : ScreenshotHost {
    override fun onStart() {}

    override fun onStop() {}

    override fun onPause() {}

    override fun onResume() {}

    override fun setScreenShotListener(listener: ScreenshotDetector.ScreenshotListener?) {}
}
