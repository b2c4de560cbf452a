package unnamed

/** The screen's width in px, for the screens that size their views by it. */
fun screenWidth(): Int = ScreenMetrics.screenWidth()
