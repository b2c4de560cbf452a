package unnamed

/** A failure the user was already told about (or needn't be): whoever catches it ends quietly. */
class SilentException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
