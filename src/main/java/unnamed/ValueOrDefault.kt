package unnamed

/** What [block] gives, or [default] when it gives null or an empty string. */
fun <T> valueOrDefault(default: T, block: () -> T?): T =
    block()?.takeUnless { it is CharSequence && it.isEmpty() } ?: default
