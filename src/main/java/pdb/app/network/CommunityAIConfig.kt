/*
 * Holds the default language and the list of selectable languages.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class CommunityAIConfig(
    val defaultLanguage: String,
    val languages: List<Language>
)
