package unnamed

import pdb.app.personality.api.Types

/**
 * The personality types list as the types picker shows it, with where loading it stands.
 */
data class TypesState(
    val types: List<Types>,
    val state: LoadState = LoadState.NONE,
)
