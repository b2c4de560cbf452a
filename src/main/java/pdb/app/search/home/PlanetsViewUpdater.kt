/*
 * Binds a flag and planets data pair to the planets view.
 */
package pdb.app.search.home

import android.view.View
import pdb.app.personality.api.PlanetsData

internal class PlanetsViewUpdater(private val fragment: HomeTrendingSearchFragment) : suspend (Pair<Boolean?, PlanetsData?>) -> Unit {
    override suspend fun invoke(state: Pair<Boolean?, PlanetsData?>) {
        val (b, data) = state
        // With null data nothing changes, so the view keeps its previous visibility and content.
        if (data != null) {
            fragment.binding.planetsView.visibility = View.VISIBLE

            fragment.binding.planetsView.setTitle(data.title)
            // Null results become an empty list, and a null flag counts as false.
            fragment.binding.planetsView.setPlanets(data.results ?: emptyList(), b == true)
        }
    }
}
