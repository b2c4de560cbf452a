/*
 * Wraps a list of ID strings under the single property id.
 */
package pdb.app.onboarding.api

import androidx.annotation.Keep

@Keep
data class Ids(
    val id: List<String>
)
