package unnamed

import pdb.app.network.bean.Error

/** Shows an answer's error, if it holds one. */
fun Error.reportError(showToast: Boolean = true) = handleApiError(showToast)

/** Logs a failure that is not shown, e.g. a [Result]'s. */
fun Throwable.logFailure() = logError()
