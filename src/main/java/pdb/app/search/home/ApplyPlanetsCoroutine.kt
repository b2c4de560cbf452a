/*
 * Stores the given planets data as a success value in the view model's planets state.
 */
package pdb.app.search.home
import unnamed.setSuccessValue

import pdb.app.personality.api.PlanetsData

internal class ApplyPlanetsCoroutine(private val model: HomeTrendingSearchViewModel) {
    suspend fun apply(data: PlanetsData) {
        model.planetsState.setSuccessValue(data)
    }
}
