package unnamed

import pdb.app.network.bean.Error

/** Shows a thrown error that no one showed yet, as [ErrorChannel.reportError] does. */
fun Throwable.reportError() = showUnhandledError()

/** Shows an answer's error, if it holds one. */
fun Error.reportError() = handleApiError()

/** Logs a failure that is not shown, e.g. a [Result]'s. */
fun Throwable.logFailure() = logError()
