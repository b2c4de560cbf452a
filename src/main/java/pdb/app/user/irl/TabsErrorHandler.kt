/*
 * Reports a failure from the tabs pipeline by calling showError on the throwable.
 */
package pdb.app.user.irl

import unnamed.showError

object TabsErrorHandler {
    fun handle(e: Throwable) {
        e.showError()
    }
}
