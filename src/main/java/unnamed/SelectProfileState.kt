/*
 * Immutable profile-selection state; every field has a default, so SelectProfileState() is an
 * empty starting state.
 */
package unnamed
import pdb.app.base.wigets.filter.MultiFiltersView
import pdb.app.repo.profile.ProfileCard

data class SelectProfileState(
    val filters: List<MultiFiltersView.FilterItem> = listOf(),
    val profiles: List<ProfileCard> = listOf(),
    val loadState: LoadState = LoadState.NONE,
    val title: String? = null
)
