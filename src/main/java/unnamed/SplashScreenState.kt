/*
 * Immutable splash screen state; isLoadSuccess defaults to false.
 */
package unnamed

data class SplashScreenState(
    val isLoadSuccess: Boolean = false
)
