/*
 * Packs a nullable flag and nullable PlanetsData, unchanged, into one Pair of the shape
 * PlanetsViewUpdater takes.
 */
package pdb.app.search.home

import pdb.app.personality.api.PlanetsData

internal class CombineCoroutine : suspend (Boolean?, PlanetsData?) -> Pair<Boolean?, PlanetsData?> {
    override suspend fun invoke(irlofflineplaneteffect: Boolean?, planetsData: PlanetsData?): Pair<Boolean?, PlanetsData?> {
        return Pair(
            irlofflineplaneteffect,
            planetsData
        )
    }
}
