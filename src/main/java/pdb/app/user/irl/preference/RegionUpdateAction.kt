/*
 * Applies a chosen region to the preference view model in two steps. First it sets the location
 * settings toggle in the UI state, then it updates the filter state's location flag and emoji
 * address.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.update
import pdb.app.repo.user.UserRegion
import unnamed.withValue

class RegionUpdateAction(
    private val viewModel: IRLFeedPreferenceViewModel
) {

    suspend operator fun invoke(region: UserRegion?) {
        viewModel.applyUiUpdate {
            withRegion(region, it)
        }
        viewModel.filterState.update {
            it.copy(
                usingLocation = region?.useLocation == true,
                emojiAddress = region?.emojiAddress ?: ""
            )
        }
    }

    private fun withRegion(region: UserRegion?, before: IRLFeedPreferenceViewModel.UiState): IRLFeedPreferenceViewModel.UiState {
        val uiState = before.locationSettingsFilter
        return before.copy(locationSettingsFilter = uiState.withValue(region?.useLocation == true))
    }
}
