package pdb.app.personality.api

import androidx.annotation.Keep
import pdb.app.repo.Personality

/**
 * A typing system ("Four Letter", "Enneagram", ...) with its personality types, as the types list
 * gives them; isByLocalQuery marks a group that a local search narrowed, which shows expanded.
 */
@Keep
data class Types(
    val name: String,
    val types: List<Personality>,
    val isByLocalQuery: Boolean? = null,
)
