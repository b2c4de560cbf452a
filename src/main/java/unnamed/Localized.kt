package unnamed

/**
 * The text of an i18n map (language code to text) in the app's current language, or null when
 * the map holds none for it.
 */
fun Map<String, String>.localized(): String? = this[getCurrentLanguage()]?.takeIf { it.isNotEmpty() }
