/*
 * Turns each emitted filter-loading state into the view model's filter state. Every returned
 * filter is wrapped as unselected, and the incoming state is kept unchanged.
 */
package pdb.app.search.result

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.personality.PersonalityViewModel
import pdb.app.personality.api.PlanetFiltersResult
import unnamed.ResultState2

class FilterResultCollector(
    private val model: SearchingResultViewModel
) : FlowCollector<ResultState2<PlanetFiltersResult>> {
    override suspend fun emit(value: ResultState2<PlanetFiltersResult>) {
        // A null value, null results or an empty list all publish a null result, so the UI gets no
        // filters but still sees the state.
        if (value.value?.results?.isNotEmpty() == true) {
            model.filterState.value = ResultState2(
                result = value.value?.results?.map {
                    PersonalityViewModel.FilterImpl(it, isSelected = false)
                },
                state = value.state
            )
        } else {
            model.filterState.value = ResultState2(
                result = null,
                state = value.state
            )
        }
    }
}
