/*
 * Gson body pairing spoken and learning language lists; either may be null.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class UserLanguageBody(
    val speaking: List<String>?,
    val learning: List<String>?,
)
