/*
 * Tab list with a header flag and two search configs; only search defaults to null, so searchV2
 * must be passed.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep

@Keep
data class PersonalityTabData constructor(
    val headerShows: Boolean,
    val tabs: List<Tab>,
    val search: TypologyTabSearch? = null,
    val searchV2: TypologyTabSearch?,
)
