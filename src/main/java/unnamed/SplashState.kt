package unnamed

/** The splash overlay's state: [loaded] once the app has posted [AppReadyEvent]. */
data class SplashState(val loaded: Boolean = false)

/** Posted on the [EventBus] when the app is ready; the splash then plays its end animation. */
class AppReadyEvent
