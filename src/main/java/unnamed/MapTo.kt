package unnamed

/** The value [block] makes of this one (run on it as receiver). */
inline fun <T, R> T.mapTo(block: T.() -> R): R = block()
