@file:JvmName("ApiErrors")

package unnamed

import pdb.app.network.bean.Error

/**
 * Kotlin callers' forms of ErrorHandling's handleApiError and logError. An empty code means no
 * error and returns false; any other code is logged, shown as a toast when showToast is set (in
 * the wording that the app loaded for the code, else the error's message) and returns true.
 */
fun Error.handleApiError(showToast: Boolean = true, alertIfNeeded: Boolean = false): Boolean =
    ErrorHandling.handleApiError(this, showToast, alertIfNeeded)

@JvmName("handleApiErrorOf")
fun handleApiError(error: Error, showToast: Boolean = true, alertIfNeeded: Boolean = false): Boolean =
    error.handleApiError(showToast, alertIfNeeded)

fun Throwable.logError(message: String? = null) = Logger.logThrowable(message ?: "", this)
