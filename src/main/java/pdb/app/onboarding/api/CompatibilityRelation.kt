/*
 * Plain data holder for one compatibility result; none of its fields is nullable.
 */
package pdb.app.onboarding.api

import androidx.annotation.Keep

@Keep
data class CompatibilityRelation(
    val chemistryValue: Double,
    val level: Int,
    val link: String,
    val shown: Boolean,
    val type: String
)
