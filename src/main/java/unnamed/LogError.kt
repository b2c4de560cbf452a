package unnamed

/** Logs a failure that the caller handles, under the app's default tag; null logs nothing. */
fun logError(throwable: Throwable?) {
    throwable?.let { Logger.logError(throwable = it) }
}
