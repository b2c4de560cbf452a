/*
 * Flow collector that writes each emitted planets value into the view model's planets state as a
 * success value.
 */
package pdb.app.search.home
import unnamed.setSuccessValue

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.personality.api.PlanetsData

internal class PlanetsEmitter(private val model: HomeTrendingSearchViewModel) : FlowCollector<PlanetsData> {
    override suspend fun emit(value: PlanetsData) {
        handlePlanets(value)
    }
    private suspend fun handlePlanets(data: PlanetsData) {
        model.planetsState.setSuccessValue(data)
    }
}
