/*
 * Describes a selectable language and builds the labels used to show it.
 */
package pdb.app.network.bean

import androidx.annotation.Keep
import unnamed.orElse

@Keep
data class Language(
    val code: String,
    val language: String,
    val localization: String,
    val forceDisplay: String? = null
) {
    /**
     * forceDisplay wins when it is set; otherwise language English with localization US gives
     * "English (US)", and an empty localization gives just English.
     */
    val display: String
        get() = forceDisplay ?: buildString {
            append(language)
            if (localization.isNotEmpty()) {
                append(" (")
                append(localization)
                append(")")
            }
        }

    // Falls back to the language name when no localization is available
    val simpleDisplay: String
        get() = localization.orElse { language }
}
