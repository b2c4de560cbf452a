/*
 * A closed set of nine singleton session states extending RateBase, which callers can match
 * exhaustively with when.
 */
package unnamed

sealed class SessionState : RateBase() {
    object Idle : SessionState()
    object Loading : SessionState()
    object Ready : SessionState()
    object Failed : SessionState()
    object Empty : SessionState()

    object Offline : SessionState()
    object Retrying : SessionState()
    object Paused : SessionState()
    object Closed : SessionState()
}
