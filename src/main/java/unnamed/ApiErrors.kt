@file:JvmName("ApiErrors")

package unnamed

import pdb.app.base.toast.AppToast
import pdb.app.network.bean.Error

/**
 * Kotlin callers' forms of ErrorHandling's handleApiError and logError (ErrorHandling.java stays
 * out of the build with what it uses). An empty code means no error and returns false; any other
 * code is logged, shown as a toast when showToast is set, and returns true.
 */
fun Error.handleApiError(showToast: Boolean = true, alertIfNeeded: Boolean = false): Boolean {
    if (code.isEmpty()) return false
    Logger.log("PDB_ERROR", toString())
    if (showToast) {
        AppToast.builder()
            .setBackgroundColor(pdb.app.base.R.drawable.ic_error)
            .applyMessage(message, pdb.app.wording.R.string.common_error_state)
            .show()
    }
    return true
}

@JvmName("handleApiErrorOf")
fun handleApiError(error: Error, showToast: Boolean = true, alertIfNeeded: Boolean = false): Boolean =
    error.handleApiError(showToast, alertIfNeeded)

fun Throwable.logError(message: String? = null) = Logger.logThrowable(message ?: "", this)
