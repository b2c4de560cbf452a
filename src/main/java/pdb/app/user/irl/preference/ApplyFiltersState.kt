/*
 * Copies a fetched filters response into the view model's UI state, picking the gender, region and
 * mbti filters by id and marking the initial load successful.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.updateAndGet
import pdb.app.repo.irl.IRLFiltersData
import unnamed.LoadState

internal fun applyFiltersState(data: IRLFiltersData, model: IRLPreferenceViewModel) {
    model.uiState.updateAndGet { state ->
        state.copy(
            genderFilter = data.results.find { filter -> filter.id == "gender" },
            geoFilter = if (model.isGlobalTab) data.results.find { filter -> filter.id == "region" } else null,
            personalityFilter = data.results.find { filter -> filter.id == "mbti" },
            initState = LoadState.SUCCESS,
            showGenderPopup = data.showGenderPopup,
            showLGBTQPopup = data.showLGBTQPopup,
        )
    }
}
