/*
 * Subscribes a SessionCollector to AuthState for SuspendTask values, so that each one it receives
 * gets executed.
 */
package pdb.app

import unnamed.AuthState
import kotlinx.coroutines.CoroutineScope
import unnamed.SuspendTask

class SessionCollectLoop {
    suspend operator fun invoke(scope: CoroutineScope) {
        AuthState.subscribe(SuspendTask::class.java, SessionCollector()::invoke)
    }

}
