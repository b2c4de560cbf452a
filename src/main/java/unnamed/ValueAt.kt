package unnamed

/**
 * The value at the end of the key path through nested maps, or null when a key is missing or a
 * step is not a map.
 */
fun Map<String, Any?>?.valueAt(vararg path: String): Any? {
    var value: Any? = this
    for (key in path) {
        value = (value as? Map<*, *>)?.get(key) ?: return null
    }
    return value
}
