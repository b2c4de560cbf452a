/*
 * Immutable holder for three string settings, kept from code shrinking.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class CommunityConfig(
    val defaultTab: String,
    val countryCode: String,
    val countryDisplay: String
)
