package unnamed

/** What [block] gives, unless it gives null or an empty string: then [default]. */
inline fun <T> valueOrDefault(default: T, block: () -> T?): T {
    val value = block()
    return if (value == null || (value is CharSequence && value.isEmpty())) default else value
}
