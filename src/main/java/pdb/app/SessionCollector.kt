/*
 * Handles a SuspendTask by suspending until its execute call returns.
 */
package pdb.app

import unnamed.SuspendTask

class SessionCollector {
    suspend operator fun invoke(task: SuspendTask) {
            task.execute()
        }
}
