package unnamed

/** The developer's override held by [value] (AppPreferences), else [default]. */
fun stringOrDefault(value: Lazy<*>, default: () -> String): String = (value.value as String?).orDefault(default)
