package unnamed

/** The string, or what [default] gives when it is null or empty. */
inline fun String?.ifNullOrEmpty(default: () -> String): String = if (isNullOrEmpty()) default() else this
