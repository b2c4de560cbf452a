package unnamed

import java.util.Locale

/**
 * The text for the user's language from a map of texts by language ("zh-TW" or "zh", then "en");
 * null when the map holds none of them.
 */
fun Map<String, String>.localized(locale: Locale = Locale.getDefault()): String? =
    this[locale.toLanguageTag()]?.takeIf { it.isNotEmpty() }
        ?: this[locale.language]?.takeIf { it.isNotEmpty() }
        ?: this["en"]?.takeIf { it.isNotEmpty() }
