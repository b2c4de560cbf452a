@file:JvmName("ErrorReports")

package unnamed

import pdb.app.network.bean.Error

/** ErrorHandling's reports, in the forms their callers use. */
fun reportError(error: Error): Boolean = ErrorHandling.handleApiError(error)

fun reportError(e: Throwable) = ErrorHandling.reportError(e)

@JvmName("reportThrowable")
fun Throwable.reportError() = ErrorHandling.reportError(this)
