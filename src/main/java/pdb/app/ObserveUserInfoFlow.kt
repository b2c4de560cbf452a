/*
 * Passes the SessionWatcher class to AuthState.observe with a block that awaits a change.
 */
package pdb.app

import unnamed.AuthState
import unnamed.SessionWatcher

class ObserveUserInfoFlow {

  suspend fun run() {
    AuthState.observe(SessionWatcher::class.java) { awaitChange() }
  }

}
