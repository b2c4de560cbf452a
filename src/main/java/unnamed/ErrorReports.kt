@file:JvmName("ErrorReports")

package unnamed

import pdb.app.network.bean.Error

/** ErrorHandling's reports, in the forms their callers use. */
fun reportError(error: Error): Boolean = ErrorHandling.handleApiError(error)

fun reportError(e: Throwable) = ErrorHandling.reportError(e)

@JvmName("reportThrowable")
fun Throwable.reportError() = ErrorHandling.reportError(this)

/** Handles the error of an answer (see ErrorHandling.handleApiError); false when there is none. */
fun Error.handleError(showToast: Boolean = true): Boolean = ErrorHandling.handleApiError(this, showToast)

/** Reports a failure that was caught (see ErrorHandling.reportError). */
fun Throwable.handleError() = ErrorHandling.reportError(this)
