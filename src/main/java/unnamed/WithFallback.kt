package unnamed

/**
 * What block gives, or fallback when block gives null or throws.
 */
inline fun <T> withFallback(fallback: T, block: () -> T?): T? =
    runCatching(block).getOrNull() ?: fallback
