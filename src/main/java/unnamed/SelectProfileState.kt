package unnamed
import pdb.app.personality.api.Filter
import pdb.app.repo.profile.Profile

/**
 * The defaults describe an empty state that has not started loading.
 */
data class SelectProfileState(
    val filters: List<Filter> = listOf(),
    val profiles: List<Profile> = listOf(),
    val loadState: LoadState = LoadState.NONE,
    val title: String? = null
)
