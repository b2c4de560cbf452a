/*
 * Adapts a flow of recommended categories into a Unit flow: each item updates the view model's
 * category list through RecommendCategoryCollector before Unit goes downstream.
 */
package pdb.app.search.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.category.RecommendCategoryData

class MapRecommendCategories(
    private val upstream: Flow<RecommendCategoryData>,
    private val model: HomeTrendingSearchViewModel,
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(
            RecommendCategoryCollector(
                downstream = collector,
                model = model,
            )
        )
    }
}
