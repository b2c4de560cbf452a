package unnamed

/**
 * The string, or what block gives when it is null or empty.
 */
inline fun String?.orElse(block: () -> String): String = if (isNullOrEmpty()) block() else this

/**
 * The value, or what block gives when it is null.
 */
inline fun <T> T?.orElse(block: () -> T): T = this ?: block()
