package unnamed

/**
 * The screen's size and system bars, in px ([ScreenMetrics.width], [ScreenMetrics.statusBarHeight], ...).
 * Screens that lay out by the screen's size are ScreenMetrics.
 */
interface ScreenMetrics {
    companion object {
        val cpuFirst: Int get() = getCpuFirst()
        val cpuSecond: Int get() = getCpuSecond()
        val width: Int get() = getCpuFirst()
        val height: Int get() = getCpuSecond()

        fun screenWidth(): Int = getCpuFirst()
        fun screenHeight(): Int = getCpuSecond()
        fun statusBarHeight(): Int = Insets2.statusBarHeight()
    }
}
